/*
 * Shortens amounts for display in units of 万 (ten thousand) with three decimals, and clamps
 * numeric strings to display caps.
 */
package com.vellevan.laikeyi.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberFormatUtil {
    /**
     * Example: 123456 becomes 12.3456, shown as "12.346万". Below 10000 the fraction is dropped, so
     * 9999.9 gives "9999".
     */
    public static String formatFloatWan(float amount) {
        String result;
        if (amount >= 10000) {
            DecimalFormat df = new DecimalFormat ("#0.000");
            result = df.format (amount / 10000) + "万";
        } else {
            result = (int) amount + "";
        }
        return result;
    }

    public static String formatIntWan(int amount) {
        String result;
        if (amount >= 10000) {
            DecimalFormat df = new DecimalFormat ("#0.000");
            float wanAmount = amount / 10000f;
            // Capped at 99.999万, so 1500000 becomes 150 and is shown as "99.999万".
            result = df.format (wanAmount > 99.999 ? 99.999f : wanAmount) + "万";
        } else {
            result = amount + "";
        }
        return result;
    }

    public static String formatStringWan(String sAmount) {
        String result = "0";
        try {
            // Unparseable text leaves the default result "0".
            float amount = Float.parseFloat (sAmount);
            if (amount >= 10000) {
                DecimalFormat df = new DecimalFormat ("#0.000");
                float wanAmount = amount / 10000f;
                result = df.format (wanAmount > 99.999 ? 99.999f : wanAmount) + "万";
            } else {
                result = (int) amount + "";
            }
        } catch (NumberFormatException unused) {
        }
        return result;
    }

    /**
     * Empty or unparseable input gives "0", and 999.9 or more gives "999.9". Otherwise the
     * original string comes back unchanged, so "12.50" stays "12.50".
     */
    public  static String clampNumberString(String amount) {
        try {
            if (TextUtils.isEmpty (amount)) {
                return "0";
            } else if (Float.parseFloat (amount) >= 999.9f) {
                return "999.9";
            } else {
                return amount;
            }
        } catch (NumberFormatException ex) {
            return "0";
        }
    }
}
