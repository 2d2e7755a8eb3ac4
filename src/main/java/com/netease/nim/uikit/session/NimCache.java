/*
 * Static holder for the app context and the IM account; both stay null until their setters run.
 */
package com.netease.nim.uikit.session;

import android.content.Context;

/**
 * 云信相关的全局缓存：应用上下文和当前 IM 账号
 */
public class NimCache {

    private static Context context;

    private static String account;

    public static void setContext(Context context) {
        // Stores the application context, so the static field never pins an Activity.
        NimCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
