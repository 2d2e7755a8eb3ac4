/*
 * Maps protocol response keys, built from a service id and a command id, to Response classes,
 * optional flags and optional shared ResponseHandler instances. Subclasses fill the tables in
 * registerHandlers, which the constructor calls. They do this by passing Response classes that
 * carry a ResponseId annotation to register. Lookups rebuild the same key from a PacketHeader.
 * getInstance picks one of two singleton subclasses.
 */
package com.netease.nimlib.b.handler;

import android.util.SparseArray;
import android.util.SparseIntArray;

public abstract class HandlerRegistry {
    
    private SparseArray<Class<? extends com.netease.nimlib.protocol.response.Response>> handlerClasses = new SparseArray<>();
    private SparseIntArray handlerFlags = new SparseIntArray();
    private SparseArray<ResponseHandler> handlerInstances = new SparseArray<>();

    protected HandlerRegistry() {
        // This runs inside the superclass constructor, before subclass fields are set. The three
        // tables already exist, because their initializers run first. A subclass's
        // registerHandlers must not rely on its own instance fields.
        registerHandlers();
    }

    // key: service id in the high 16 bits, command id in the low bits
    protected static int buildKey(com.netease.nimlib.net.packet.PacketHeader response) {
        // For example, service 3 and command 2 give (3 << 16) | 2 = 0x30002 = 196610.
        return (response.getServiceId() << 16) | response.getCommandId();
    }

    protected abstract void registerHandlers();

    protected final void register(Class<? extends com.netease.nimlib.protocol.response.Response> clazz, ResponseHandler handler) {
        com.netease.nimlib.protocol.response.ResponseId annotation = clazz.getAnnotation(com.netease.nimlib.protocol.response.ResponseId.class);
        // A class without a ResponseId annotation, or with an empty command list, is skipped
        // silently.
        if (annotation == null) {
            return;
        }
        final byte srvType = annotation.service();
        String[] cidArray = annotation.commands();
        if (cidArray.length == 0) {
            return;
        }
        // each entry is "commandId" or "commandId#flags"
        for (String cidString : cidArray) {
            String[] tempArray = cidString.split("#");
            if (tempArray.length == 0) {
                continue;
            }
            // The entry "5#1" registers command 5 with flags 1. The key must match the one
            // buildKey makes from a header with the same ids.
            int cidKey = (srvType << 16) | Byte.parseByte(tempArray[0]);
            if (tempArray.length >= 2) {
                int flags = Integer.parseInt(tempArray[1]);
                handlerFlags.append(cidKey, flags);
            }
            // append is fastest with ascending keys and falls back to put otherwise. Registering
            // the same key again replaces the earlier class.
            handlerClasses.append(cidKey, clazz);
            // With a null handler the class is still registered, but getHandler returns null for
            // that key.
            if (handler != null) {
                handlerInstances.append(cidKey, handler);
            }
        }
    }
    
    public final boolean isRegistered(com.netease.nimlib.net.packet.PacketHeader response) {
        return response != null && handlerClasses.indexOfKey(buildKey(response)) >= 0;
    }

    final Integer getFlags(com.netease.nimlib.net.packet.PacketHeader response) {
        // SparseIntArray.get returns 0 for a key that is absent, so a command registered without
        // flags yields 0.
        return response == null || handlerFlags == null ? null : handlerFlags.get(buildKey(response));
    }
    
    public final ResponseHandler getHandler(com.netease.nimlib.net.packet.PacketHeader response) {
        return response == null || handlerInstances == null ? null : handlerInstances.get(buildKey(response));
    }

    final com.netease.nimlib.protocol.response.Response createHandler(com.netease.nimlib.net.packet.PacketHeader response) {
        Class<? extends com.netease.nimlib.protocol.response.Response> clazz = 
                response == null || handlerClasses == null ? null : handlerClasses.get(buildKey(response));
        try {
            // newInstance needs an accessible no-argument constructor. Each call creates a new
            // Response, while handlers are shared per key. A failure is logged and gives null.
            return clazz == null ? null : clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static HandlerRegistry getInstance(boolean isDefault) {
        // Each holder builds its instance on first access, so only the registry that is asked for
        // gets built.
        return isDefault ? DefaultHandlerRegistry.InstanceHolder.INSTANCE : AlternateHandlerRegistry.InstanceHolder.INSTANCE;
    }

}
