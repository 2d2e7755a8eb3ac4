/*
 * Converts a Gregorian date to a lunar month and day and renders it as Chinese text. The
 * constructor runs convert once, which counts days from a fixed base date and subtracts whole
 * lunar years, then whole months, with the leap month placed right after its regular month. Month
 * lengths come from the per-year bit masks read by leapMonth, leapDays, monthDays and yearDays.
 * The result lives in three fields that toString and dayName format, and an instance never changes
 * after construction.
 */
package com.vellevan.laikeyi.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 把公历日期换算成农历月日，如 "冬月初六"、"闰二月十五"（支持 1900-2049 年）。
 */
public class CalendarFormatter {

    /**
     * 每年一项：低 4 位为闰月（0 无闰月），第 16 位为闰月大小，第 4-15 位依次为 1-12 月大小（1 为 30 天）。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
            0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,0x0b540,0x0d6a0,0x0ada2,0x095b0,0x14977,
            0x04970,0x0a4b0,0x0b4b5,0x06a50,0x06d40,0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
            0x06566,0x0d4a0,0x0ea50,0x06e95,0x05ad0,0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
            0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
            0x06ca0,0x0b550,0x15355,0x04da0,0x0a5b0,0x14573,0x052b0,0x0a9a8,0x0e950,0x06aa0,
            0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
            0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,0x0d250,0x0d558,0x0b540,0x0b6a0,0x195a6,
            0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,0x06a50,0x06d40,0x0af46,0x0ab60,0x09570,
            0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,0x06b58,0x05ac0,0x0ab60,0x096d5,0x092e0,
            0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
            0x0a950,0x0b4a0,0x0baa4,0x0ad50,0x055d9,0x04ba0,0x0a5b0,0x15176,0x052b0,0x0a930,
            0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,0x0a6e6,0x0a4e0,0x0d260,0x0ea65,0x0d530,
            0x05aa0,0x076a3,0x096d0,0x04afb,0x04ad0,0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
            0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0
    };

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 1-based lunar month, 1 to 12 after the clamp in convert.
     */
    private int lunarMonth;
    /**
     * 1-based day within that month: an offset of 0 into the month gives day 1.
     */
    private int lunarDay;
    /**
     * True when the day falls in the leap copy of lunarMonth rather than the regular month.
     */
    private boolean leap;

    public CalendarFormatter(Calendar calendar) {
        convert(calendar);
    }

    /**
     * Low four bits of the year's entry; 0 means the year has no leap month.
     */
    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    /**
     * Returns 0 when there is no leap month, so yearDays adds nothing; otherwise the 0x10000 flag
     * picks 30 or 29.
     */
    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Shifts the mask right by month: month 1 tests 0x8000 and month 12 tests 0x10, so the
        // twelve month flags run from the high bit to the low bit.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // 348 is twelve months of 29 days. The loop adds one for each month flag set, testing
        // 0x8000 down to 0x10; the bit > 0x8 stop keeps the leap-month nibble out of the count.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private void convert(Calendar calendar) {
        // Both calendars are UTC with cleared fields, so the subtraction is an exact multiple of a
        // day and daylight-saving shifts in the caller's zone cannot shave a day off the division.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar day = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        day.clear();
        // Only year, month and day of the input are copied; its time of day and zone are dropped.
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days since the base date. An offset of 0 ends as month 1, day 1 of 1900.
        int offset = (int) ((day.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int year = 1900;
        // Subtracts whole lunar years. The bound stops at the table's last year so LUNAR_INFO is
        // never indexed past its end, and any excess offset is left for the month loop.
        while (year < 1900 + LUNAR_INFO.length - 1 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leapMonth = leapMonth(year);
        int month = 1;
        boolean isLeap = false;
        while (month <= 12) {
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // Example with leap month 2: months are used up in the order 1, 2, leap 2, 3. After
            // regular month 2, isLeap turns on and month stays at 2, so the next pass uses
            // leapDays. isLeap then turns off and month advances.
            if (leapMonth == month && !isLeap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        // If the offset outruns every month, month reaches 13; the min keeps MONTH_NAMES indexing
        // within its 12 entries.
        lunarMonth = Math.min(month, 12);
        lunarDay = offset + 1;
        leap = isLeap;
    }

    private String dayName() {
        // Special cases are needed because the general formula gives "十十" for 10 (DAY_TENS[1] +
        // DAY_UNITS[9]) and "廿十" for 20.
        if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        }
        // Example: day 21 gives DAY_TENS[2] + DAY_UNITS[0] = "廿一"; day 5 gives DAY_TENS[0] +
        // DAY_UNITS[4] = "初五".
        return DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10];
    }

    @Override
    public String toString() {
        // Example: month 1, day 1, not leap, gives "" + "正" + "月" + "初一" = "正月初一".
        return (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月" + dayName();
    }
}
