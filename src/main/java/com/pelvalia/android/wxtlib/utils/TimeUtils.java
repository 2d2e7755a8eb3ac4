/*
 * Formats a timestamp for the conversation list by comparing its calendar day with today and
 * yesterday in the default time zone.
 */
package com.pelvalia.android.wxtlib.utils;

import java.util.Calendar;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 会话列表的时间：今天显示 "HH:mm"，昨天显示 "昨天"，今年显示 "MM-dd"，更早显示 "yyyy-MM-dd"。
     *
     * @param millis 毫秒时间戳
     */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (isSameDay(now, time)) {
            return DateUtils.formatDate(millis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // add rolls across the year: on 1 January, yesterday is 31 December of the prior year, and
        // isSameDay still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, time)) {
            return "昨天";
        }
        // Timestamps on later days of this year also reach this branch and show as MM-dd.
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return DateUtils.formatDate(millis, "MM-dd");
        }
        return DateUtils.formatDate(millis, "yyyy-MM-dd");
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
