// Part of the NetEase NIM (云信) SDK stand-in (the real SDK is not served in the version the app
// calls and needs a device and NetEase servers): its in-memory state, no network.
package com.netease.nimlib.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;

/** Log-in state of the stand-in SDK, and the main-thread hand-off for callbacks and events. */
public final class NimCore {

    private static final NimCore INSTANCE = new NimCore();

    public static NimCore get() {
        return INSTANCE;
    }

    private static Handler mainHandler;

    /** Runs r on the main thread, after the current call returns. */
    public static void post(Runnable r) {
        synchronized (NimCore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private Context context;
    private StatusBarNotificationConfig notificationConfig;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;

    /** Observers of AuthServiceObserver.observeOnlineStatus. */
    final ObserverList<StatusCode> statusObservers = new ObserverList<>();

    private NimCore() {
    }

    public void init(Context context, StatusBarNotificationConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.notificationConfig = config;
    }

    public void setNotificationConfig(StatusBarNotificationConfig config) {
        this.notificationConfig = config;
    }

    /** Marks the account as logged in, reporting LOGINING then LOGINED. */
    public void login(String account) {
        this.account = account;
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
    }

    /** The account logged in on another device: reported as KICKOUT and logged out here. */
    public void kickOut() {
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    void setStatus(StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        statusObservers.notifyAll(code);
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return status == StatusCode.LOGINED ? account : null;
    }
}
