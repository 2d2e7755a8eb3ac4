/*
 * Plays the default notification sound through one lazily made singleton that caches its Ringtone
 * between calls.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 收到推送时播放系统默认的通知提示音。
 */
public class RemindPlayer {

    private static RemindPlayer instance;

    private final Context context;
    private Ringtone ringtone;

    private RemindPlayer(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity; the first caller's context is used from then on.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RemindPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new RemindPlayer(context);
        }
        return instance;
    }

    /** 播放提示音；上一次还在播放时不重复播放 */
    public void start() {
        try {
            if (ringtone == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(context, uri);
            }
            // A null ringtone, from having no default sound, is looked up again on the next start.
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        } catch (RuntimeException ignored) {
            // 没有可用的提示音
        }
    }
}
