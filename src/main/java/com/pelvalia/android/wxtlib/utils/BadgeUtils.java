/*
 * Sets or clears the launcher icon badge through ShortcutBadger and keeps a shared static count
 * for callers.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面图标角标。
 */
public class BadgeUtils {

    /** 推送通知累计的未读数 */
    public static int badgeCount;

    private BadgeUtils() {
    }

    /** 设置角标数字，0 及以下去掉角标；桌面不支持时不做任何事 */
    public static void setBadgeCount(Context context, int count) {
        try {
            // Example: 3 shows "3", while 0 or -1 removes the badge.
            if (count > 0) {
                ShortcutBadger.applyCount(context, count);
            } else {
                ShortcutBadger.removeCount(context);
            }
        } catch (RuntimeException ignored) {
            // 桌面不支持角标
        }
    }
}
