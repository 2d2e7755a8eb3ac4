/*
 * Checks strings against fixed regular expressions for landline numbers, mobile numbers, email
 * addresses, passwords, and all-letter or all-digit text. Every public check hands its pattern to
 * one shared helper, so each check rejects null and passes only when the whole string matches.
 */
package com.pelvalia.android.wxtlib.utils;

import java.util.regex.Pattern;

/**
 * 输入校验。null 一律不通过。
 */
public class ValidateUtils {

    /** 座机：可带 3-4 位区号（0 开头，可有 "-"），7-8 位号码，可带分机号 */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
    /** 手机：1 开头的 11 位数字，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 密码：6-16 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern NUMBERS = Pattern.compile("^[0-9]+$");

    private ValidateUtils() {
    }

    private static boolean matches(Pattern pattern, String text) {
        // matches() requires the entire text to fit the pattern, not just a part of it. The null
        // test runs first, so the matcher never sees null.
        return text != null && pattern.matcher(text).matches();
    }

    /** 是否为座机号码 */
    public static boolean isPhone(String text) {
        return matches(PHONE, text);
    }

    /** 是否为手机号码 */
    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isPassword(String text) {
        return matches(PASSWORD, text);
    }

    /** 是否全部由英文字母组成（非空） */
    public static boolean isLetters(String text) {
        return matches(LETTERS, text);
    }

    /** 是否全部由数字组成（非空） */
    public static boolean isNumbers(String text) {
        return matches(NUMBERS, text);
    }
}
