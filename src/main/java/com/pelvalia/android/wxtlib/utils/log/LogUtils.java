/*
 * Writes debug and info messages to the Android log under one fixed tag. A null message is logged
 * as the text "null".
 */
package com.pelvalia.android.wxtlib.utils.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "wxt";

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
