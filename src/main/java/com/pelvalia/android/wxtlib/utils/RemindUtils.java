/*
 * Vibrates the device once for VIBRATE_MILLIS when it has a vibrator, using the API available on
 * the running Android version.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 收到推送时的震动提醒（需要 android.permission.VIBRATE）。
 */
public class RemindUtils {

    private static final long VIBRATE_MILLIS = 300;

    private RemindUtils() {
    }

    public static void remind(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator skip the call entirely.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            // VibrationEffect needs API 26; older versions use the duration-only vibrate.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        } catch (SecurityException ignored) {
            // 没有震动权限
        }
    }
}
