/*
 * Parses strings to int, returning 0 on failure.
 */
package com.pelvalia.android.wxtlib.utils;

public class ConvertUtils {

    private ConvertUtils() {
    }

    /** 字符串转 int，空或不是整数时返回 0 */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Example: " 42 " gives 42; "4.2" or "3000000000" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
