/*
 * Thin static wrapper over one private SharedPreferences file, looked up through AppContext on
 * every call; writes use apply and reads pass a default for missing keys.
 */
package com.pelvalia.android.wxtlib.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvalia.android.wxtlib.app.AppContext;

/**
 * 键值存储（SharedPreferences），全应用共用一个文件。
 */
public class SpUtils {

    private static final String FILE_NAME = "wxt_sp";

    private SpUtils() {
    }

    private static SharedPreferences sp() {
        // Fails if AppContext has no context yet, so a context must be resolvable before the first
        // read or write.
        return AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 未保存过时返回 null */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background.
        sp().edit().putString(key, value).apply();
    }

    /** 未保存过时返回 false */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * As with any SharedPreferences read, a key saved under another type throws
     * ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
