/*
 * Formats millisecond timestamps with a caller-given pattern in the default locale and time zone.
 */
package com.pelvalia.android.wxtlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * @param millis  毫秒时间戳
     * @param pattern SimpleDateFormat 格式，如 "yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long millis, String pattern) {
        // A fresh formatter per call shares no state between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
