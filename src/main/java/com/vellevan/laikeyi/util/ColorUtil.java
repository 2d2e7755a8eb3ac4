/*
 * Converts color strings and numeric type codes into Android ARGB ints, with fixed fallbacks for
 * empty input and for unknown codes.
 */
package com.vellevan.laikeyi.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {
    /**
     * Null or empty input gives the fixed default. A "0x" prefix is rewritten to "#", so
     * "0xFF5285ED" is parsed as "#FF5285ED". Any other malformed string makes Color.parseColor
     * throw IllegalArgumentException.
     */
    public  static int parseColorOrDefault(String colorStr){
        if (TextUtils.isEmpty (colorStr)){
            return Color.parseColor ("#5285ED");
        }else {
            return Color.parseColor (colorStr.replace ("0x","#"));
        }
    }

    public static int getColorByCode(String code) {
        int color;
        // A switch on a String throws NullPointerException when code is null. Unknown codes fall
        // back to the same color as "1".
        switch (code) {
            case "1":
                color = Color.parseColor("#14E0AD");
                break;
            case "2":
                color = Color.parseColor("#079CF2");
                break;
            case "8":
                color = Color.parseColor("#E9A81D");
                break;
            case "9":
                color = Color.parseColor("#7ED321");
                break;
            case "10":
                color = Color.parseColor("#4A90E2");
                break;
            case "11":
                color = Color.parseColor("#D06E01");
                break;
            default:
                color = Color.parseColor ("#14E0AD");
                break;
        }
        return color;
    }

    /**
     * Uses the same codes and fallback as getColorByCode. Each result keeps that RGB but sets
     * alpha 0x01 through the #AARRGGBB form, so it is almost fully transparent. Keep both switches
     * in step when adding a code.
     */
    public static int getTransparentColorByCode(String code) {
        int color;
        switch (code) {
            case "1":
                color = Color.parseColor ("#0114E0AD");
                break;
            case "2":
                color = Color.parseColor ("#01079CF2");
                break;
            case "8":
                color = Color.parseColor ("#01E9A81D");
                break;
            case "9":
                color = Color.parseColor ("#017ED321");
                break;
            case "10":
                color = Color.parseColor ("#014A90E2");
                break;
            case "11":
                color = Color.parseColor ("#01D06E01");
                break;
            default:
                color = Color.parseColor ("#0114E0AD");
                break;
        }
        return color;
    }
}
