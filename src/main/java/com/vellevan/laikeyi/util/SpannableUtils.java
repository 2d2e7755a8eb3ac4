/*
 * Helpers that wrap a string in Android text spans for fixed highlight colors, bold, and mixed
 * font sizes. The price, rate and suffix formatters split the text at a marker character, such as
 * a dot, dash, percent sign or trailing 万, and give each part a dip-based size. Each call builds a
 * new Spannable from its input.
 */
package com.vellevan.laikeyi.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpannableUtils {

    public static Spannable foregroundColorSpan(String origin, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(origin);
        // Inclusive-exclusive means text later typed at start joins the span, while text at end
        // does not; the color is a fixed constant.
        ssb.setSpan(new ForegroundColorSpan(0xFF1496E8), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Appends a line break and a fixed label to rate, so the label gets no size span and keeps the
     * view's default size.
     */
    public static Spannable formatRateText(String rate, int bigFont, int smallestFont, int color) {

        String target = rate + "\n" + "复买率";

        // Expects rate to contain a percent sign. Its index splits the value: digits before it get
        // bigFont and the sign itself gets smallestFont. For "35%", pos is 2, so "35" is large and
        // "%" is small.
        int pos = target.indexOf("%");

        Spannable ss = new SpannableString(target);
        ss.setSpan(new AbsoluteSizeSpan(bigFont, true), 0, pos,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), pos, pos + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The color covers the digits and the percent sign but stops before the line break and
        // label.
        ss.setSpan(new ForegroundColorSpan(color), 0, pos + 1 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Same shape as foregroundColorSpan, with a different fixed color.
     */
    public static Spannable altColorSpan(String origin, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(origin);
        ssb.setSpan(new ForegroundColorSpan(0xFFF84442), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static Spannable boldSpan(String origin, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(origin);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Prefixes a yen sign and sizes the parts: the sign and fractional parts are small, and the
     * integer parts are large. Because the sign sits at index 0, any dot found is at index 1 or
     * later.
     */
    public static Spannable formatPrice(String price, int bigFont, int smallestFont) {
        String target = "¥" + price;
        int dotPos = target.indexOf(".");
        int lastDotPos = target.lastIndexOf(".");

        int dashPos = target.indexOf("-");

        int len = target.length();

        Spannable ss = new SpannableString(target);
        ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Single price "9.90" becomes "¥9.90" with dotPos 2: "9" over 1..2 is large and ".90" over
        // 2..5 is small.
        if (dotPos > 0) {
            ss.setSpan(new AbsoluteSizeSpan(bigFont, true), 1, dotPos,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // 价格区间 ¥12.00-15.00：两段价格的小数部分都缩小
            if (dashPos > 0 && lastDotPos > 0 && dotPos < lastDotPos) {
                // Range "12.00-15.00" becomes "¥12.00-15.00" with dotPos 3, dashPos 6, lastDotPos
                // 9 and len 12. So ".00" over 3..6 is small, "-15" over 6..9 is large, and the
                // final ".00" over 9..12 is small. The dash check requires a dash somewhere but
                // does not check that it lies between the two dots.
                ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), dotPos, dashPos,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(bigFont, true), dashPos, lastDotPos,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), lastDotPos, len,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // Runs when there is one dot, or when no dash is found. Everything from the first
                // dot to the end is small.
                ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), dotPos, len,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            // 没有小数点：¥ 之后全部用小字号
            ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), 1, len,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    // "10万"
    public static Spannable formatWanSuffix(String text, int bigFont, int smallestFont) {
        Spannable ss;
        // For "10万", the digits over 0..2 are large and the suffix over 2..3 is small. Text
        // without the suffix is returned with no spans.
        if (text.endsWith("万")) {
            ss = new SpannableString(text);
            ss.setSpan(new AbsoluteSizeSpan(bigFont, true), 0, text.length() - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), text.length() - 1,
                    text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else
            ss = new SpannableString(text);

        return ss;
    }

    public static Spannable formatYuanPrefix(String origin, int bigFont, int smallestFont) {

        String target = origin;

        // A yen sign is added only when missing, so values that already carry it are not doubled.
        // The sign is then small and the rest is large.
        if (!target.startsWith("¥"))
            target = "¥" + origin;

        Spannable ss = new SpannableString(target);
        ss.setSpan(new AbsoluteSizeSpan(smallestFont, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(bigFont, true), 1, target.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }
}
