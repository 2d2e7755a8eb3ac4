// Part of the NetEase NIM (云信) SDK stand-in (the real SDK is not served in the version the app
// calls and needs a device and NetEase servers): its in-memory state, no network.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages and recent sessions, kept in memory per logged-in account for the life of the process.
 * Sent messages are stored and reported to the status and recent-session observers; a P2P message
 * is also put, unread, into the recipient account's store, which that account sees once logged in
 * here. There is no server, so nothing arrives while the recipient is logged in: the receive
 * observers are kept but never called, and custom notifications come only from
 * receiveCustomNotification.
 */
public class MsgServiceImpl implements MsgService, MsgServiceObserve {

    private static class Store {
        final List<MessageImpl> messages = new ArrayList<>();
        final Map<String, RecentContactImpl> contacts = new LinkedHashMap<>();
    }

    private final Map<String, Store> stores = new HashMap<>();

    private final ObserverList<List<IMMessage>> receiveObservers = new ObserverList<>();
    private final ObserverList<IMMessage> statusObservers = new ObserverList<>();
    private final ObserverList<List<RecentContact>> recentObservers = new ObserverList<>();
    private final ObserverList<RecentContact> deletedObservers = new ObserverList<>();
    private final ObserverList<CustomNotification> notificationObservers = new ObserverList<>();

    /** The session on screen; it would keep arriving messages from counting as unread. */
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    private static String key(String account, SessionTypeEnum type) {
        return type + "/" + account;
    }

    /** The logged-in account's store, or null when no account is logged in. */
    private Store store() {
        String account = NimCore.get().getAccount();
        if (account == null) {
            return null;
        }
        Store store = stores.get(account);
        if (store == null) {
            store = new Store();
            stores.put(account, store);
        }
        return store;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        SimpleFuture<Void> future = new SimpleFuture<>();
        MessageImpl msg = (MessageImpl) message;
        List<RecentContact> changed;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                msg.setStatus(MsgStatusEnum.fail);
                statusObservers.notifyAll(msg);
                future.finish(ResponseCode.RES_FORBIDDEN, null, null);
                return future;
            }
            msg.setFromAccount(NimCore.get().getAccount());
            msg.setStatus(MsgStatusEnum.success);
            if (!store.messages.contains(msg)) {
                store.messages.add(msg);
            }
            String key = key(msg.getSessionId(), msg.getSessionType());
            RecentContactImpl contact = store.contacts.remove(key);
            if (contact == null) {
                contact = new RecentContactImpl(msg.getSessionId(), msg.getSessionType());
            }
            contact.content = msg.getContent();
            contact.time = msg.getTime();
            store.contacts.put(key, contact);
            changed = Collections.<RecentContact>singletonList(contact.copy());
            deliver(msg);
        }
        statusObservers.notifyAll(msg);
        recentObservers.notifyAll(changed);
        future.finish(ResponseCode.RES_SUCCESS, null, null);
        return future;
    }

    /**
     * A P2P message reaches the recipient's store (kept in this process, as another account on
     * this device would have it): in the session named by the sender, unread there, so the
     * recipient's recent chats and unread counts show it at its next log-in.
     */
    private void deliver(MessageImpl msg) {
        String from = msg.getFromAccount();
        String to = msg.getSessionId();
        if (msg.getSessionType() != SessionTypeEnum.P2P || to == null || to.equals(from)) {
            return;
        }
        Store store = stores.get(to);
        if (store == null) {
            store = new Store();
            stores.put(to, store);
        }
        MessageImpl received = new MessageImpl(from, SessionTypeEnum.P2P, msg.getMsgType(), msg.getContent(), msg.getTime());
        received.setFromAccount(from);
        received.setStatus(MsgStatusEnum.success);
        store.messages.add(received);
        String key = key(from, SessionTypeEnum.P2P);
        RecentContactImpl contact = store.contacts.remove(key);
        if (contact == null) {
            contact = new RecentContactImpl(from, SessionTypeEnum.P2P);
        }
        contact.content = received.getContent();
        contact.time = received.getTime();
        contact.unreadCount++;
        store.contacts.put(key, contact);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        SimpleFuture<List<RecentContact>> future = new SimpleFuture<>();
        List<RecentContact> result = new ArrayList<>();
        synchronized (this) {
            Store store = store();
            if (store != null) {
                for (RecentContactImpl c : store.contacts.values()) {
                    result.add(c.copy());
                }
            }
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        future.finish(ResponseCode.RES_SUCCESS, result, null);
        return future;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        SimpleFuture<List<IMMessage>> future = new SimpleFuture<>();
        List<IMMessage> found = new ArrayList<>();
        long anchorTime = anchor.getTime();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                for (MessageImpl m : store.messages) {
                    if (!m.inSession(anchor.getSessionId(), anchor.getSessionType()) || m == anchor) {
                        continue;
                    }
                    boolean fits = old ? (anchorTime == 0 || m.getTime() <= anchorTime) : m.getTime() >= anchorTime;
                    if (fits) {
                        found.add(m);
                    }
                }
            }
        }
        // ascending by time; keep the limit nearest the anchor
        Collections.sort(found, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        if (limit > 0 && found.size() > limit) {
            found = old ? new ArrayList<>(found.subList(found.size() - limit, found.size()))
                    : new ArrayList<>(found.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(found);
        }
        future.finish(ResponseCode.RES_SUCCESS, found, null);
        return future;
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        RecentContactImpl removed = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                removed = store.contacts.remove(key(account, sessionType));
            }
        }
        if (removed != null) {
            deletedObservers.notifyAll(removed.copy());
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        Store store = store();
        if (store == null) {
            return;
        }
        for (Iterator<MessageImpl> it = store.messages.iterator(); it.hasNext(); ) {
            if (it.next().inSession(account, sessionType)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        // Only stored here and never read, unlike the real SDK, where incoming messages in the
        // session being chatted in raise no notification and add nothing to the unread count.
        chattingAccount = account;
        chattingType = sessionType;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl changed = null;
        synchronized (this) {
            Store store = store();
            RecentContactImpl contact = store == null ? null : store.contacts.get(key(account, sessionType));
            if (contact != null && contact.unreadCount > 0) {
                contact.unreadCount = 0;
                changed = contact.copy();
            }
        }
        if (changed != null) {
            recentObservers.notifyAll(Collections.<RecentContact>singletonList(changed));
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        Store store = store();
        int total = 0;
        if (store != null) {
            for (RecentContactImpl c : store.contacts.values()) {
                total += c.unreadCount;
            }
        }
        return total;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        deletedObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }

    /** A custom notification the IM server pushes (e.g. for a new enquiry), handed to the observers. */
    public void receiveCustomNotification(String content) {
        notificationObservers.notifyAll(new CustomNotification(content));
    }
}
