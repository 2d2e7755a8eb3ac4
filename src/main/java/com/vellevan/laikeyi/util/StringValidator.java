/*
 * Simple String checks that treat null as empty or invalid instead of throwing. A phone number is
 * 11 digits starting with 1. An email is 4 to 50 characters and ends in a 2 to 4 letter suffix.
 */
package com.vellevan.laikeyi.util;

public class StringValidator {

    public static boolean isEmpty(String tmp) {
        return tmp == null || tmp.trim ().equals ("");
    }

    public static boolean isPhone(String tmp) {
        return tmp != null && tmp.matches ("^1[0-9]{10}$");
    }

    public static boolean isEmail(String tmp) {
        return tmp != null && tmp.length () >= 4 && tmp.length () <= 50 && tmp.matches (
                "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$");
    }
}
