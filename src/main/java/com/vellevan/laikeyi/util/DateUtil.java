/*
 * Formats timestamps and the current date as strings, and builds relative descriptions such as
 * "N天前" or "N个月后" for display. The relative-time methods fall back to formatSmart, formatYmd or
 * formatMonthDay, and these rely on isSameYear, which compares against the device clock. The three
 * static SimpleDateFormat fields are shared by every caller. The range helpers all start from the
 * current time and use Calendar arithmetic in the default time zone.
 */
package com.vellevan.laikeyi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The locale is captured once at class load, so a later change of device locale does not reach
     * these instances.
     */
    public static SimpleDateFormat slashFormat = new SimpleDateFormat ("yyyy/MM/dd", Locale.getDefault ());
    private static SimpleDateFormat ymdFormat = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault ());
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat ("MM-dd", Locale.getDefault ());

    public static String today() {
        return ymdFormat.format (new Date ());
    }

    /**
     * Calendar.add with a negative amount rolls back across month and year boundaries. days 0
     * returns today, and a negative days moves forward.
     */
    public static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());
        calendar.add (Calendar.DATE, -days);
        return ymdFormat.format (calendar.getTime ());
    }

    public static String formatYmd(long timestamp) {
        return ymdFormat.format (new Date (timestamp));
    }

    /**
     * Compares only calendar fields of the two instants, not elapsed milliseconds.
     */
    public static String describeDayGap(long startTs, long endTs) {
        Calendar clanderA = Calendar.getInstance ();
        clanderA.setTime (new Date (startTs));
        Calendar clanderB = Calendar.getInstance ();
        clanderB.setTime (new Date (endTs));
        int startDay = clanderA.get (Calendar.DAY_OF_YEAR);// 一年中的第几天
        int endDay = clanderB.get (Calendar.DAY_OF_YEAR);

        int startMonth = clanderA.get (Calendar.MONTH);
        int endMonth = clanderB.get (Calendar.MONTH);

        int startYear = clanderA.get (Calendar.YEAR);
        int endYear = clanderB.get (Calendar.YEAR);
        if (startYear != endYear) {// 跨年
            // The year length comes from the start year by the Gregorian rule: a year divisible by
            // 4 but not by 100, or divisible by 400, counts 366 days.
            int isLeapYear = startYear % 4 == 0 && startYear % 100 != 0 || startYear % 400 == 0 ? 366 : 365; // 判断是否为闰年
            // Example: start on day 360 of a 365-day year and end on day 10 of the next gives 10 +
            // 365 - 360 = 15, so the result is "15天后". A gap of more than 30 days switches to
            // months, computed as endMonth + 12 - startMonth.
            int plusDays = endDay + isLeapYear - startDay;
            if (plusDays <= 30) {
                return (isLeapYear + endDay - startDay) + "天后";
            } else {
                int diffmonth = endMonth + 12 - startMonth;
                return diffmonth + "个月后";
            }
        } else {// 同年
            // In the same year, differing months give the month-index difference even when the
            // dates are one day apart, so the last day of one month to the first of the next reads
            // "1个月后". Within one month a difference of 0 or less gives "当天".
            if (endMonth == startMonth) {
                int diffday = endDay - startDay;
                return diffday < 1 ? "当天" : diffday + "天后";
            } else {
                int diffmonth = endMonth - startMonth;
                return diffmonth + "个月后";
            }
        }

    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format (new Date ());
    }

    /**
     * Goes back 7*weekCount days and then one day forward. With weekCount 1 it lands 6 days back,
     * so the span including today is 7 days. ymdWeeksAgo does the same with yyyy-MM-dd.
     */
    public static String formatWeeksAgo(SimpleDateFormat format, int weekCount) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());

        calendar.add (Calendar.DATE, -weekCount * 7);
        calendar.add (Calendar.DATE, 1);

        return format.format (calendar.getTime ());
    }

    public static String describeDate(Date date) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (date);
        return new CalendarFormatter (calendar).toString ();
    }

    public static String currentTime() {
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat ("HH:mm", Locale.getDefault ());
        return simpleTimeFormat.format (new Date ());
    }

    public static String ymdWeeksAgo(int weekCount) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());

        calendar.add (Calendar.DATE, -weekCount * 7);
        calendar.add (Calendar.DATE, 1);

        return ymdFormat.format (calendar.getTime ());
    }

    public static String formatMonthDay(long time) {
        return monthDayFormat.format (new Date (time));
    }

    /**
     * Minutes are truncated, and hours and days are derived from them by integer division.
     * Example: 90 minutes gives hours 1 and day 0, so "1小时前". Under a minute, or a future time
     * with negative minutes, gives "刚刚". More than 7 days gives an absolute date.
     */
    public static String describeRelativeTime(long time, long nowTime) {
        long minutes = (nowTime - time) / 1000 / 60;
        long hours = minutes / 60;
        long day = hours / 24;
        if (hours > 0) {
            if (day > 0) {
                if (day > 7) {
                    // This checks against the device clock, not against nowTime.
                    if (isSameYear (time)) {
                        return formatMonthDay (time);
                    } else {
                        return formatYmd (time);
                    }
                } else {
                    return day + "天前";
                }
            } else {
                return hours + "小时前";
            }
        } else {
            return minutes < 1 ? "刚刚" : minutes + "分钟前";
        }
    }

    /**
     * One year back and then one day forward, so the span up to today is one year counted
     * inclusively.
     */
    public static String formatLastYear(SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());

        calendar.add (Calendar.YEAR, -1);
        calendar.add (Calendar.DATE, 1);

        return format.format (calendar.getTime ());
    }

    /**
     * A month is taken as 30 days, so monthCount 3 starts 89 days before today. ymdMonthsAgo and
     * sixMonthsAgo (180 days) follow the same rule.
     */
    public static String formatMonthsAgo(SimpleDateFormat format, int monthCount) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());
        calendar.add (Calendar.DATE, -monthCount * 30);
        calendar.add (Calendar.DATE, 1);
        return format.format (calendar.getTime ());
    }

    public static String weekdayName(Date date) {
        return new SimpleDateFormat ("EEEE", Locale.getDefault ()).format (date);
    }

    public static String lastYearYmd() {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());

        calendar.add (Calendar.YEAR, -1);
        calendar.add (Calendar.DATE, 1);

        return ymdFormat.format (calendar.getTime ());
    }

    public static String ymdMonthsAgo(int monthCount) {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());
        calendar.add (Calendar.DATE, -monthCount * 30);
        calendar.add (Calendar.DATE, 1);
        return ymdFormat.format (calendar.getTime ());
    }

    public static String formatRange(long startTime, long endTime) {
        // Only startTime decides the format, so an endTime in another year is still printed
        // without its year.
        if (isSameYear (startTime)) {
            SimpleDateFormat formatMonthDay = new SimpleDateFormat (
                    "MM/dd", Locale.getDefault ());
            return formatMonthDay.format (new Date (startTime)) + "-" +
                    formatMonthDay.format (new Date (endTime));
        } else {
            SimpleDateFormat formatYmd = new SimpleDateFormat ("yyyy/MM/dd", Locale.getDefault ());
            return formatYmd.format (new Date (startTime)) + "-" +
                    formatYmd.format (new Date (endTime));
        }
    }

    /**
     * Calendar.getInstance starts at the current time, so the current year is read before setTime
     * replaces it.
     */
    public static boolean isSameYear(long timestamp) {
        Calendar calendar = Calendar.getInstance ();
        int thisYear = calendar.get (Calendar.YEAR);
        calendar.setTime (new Date (timestamp));
        int thatYear = calendar.get (Calendar.YEAR);
        return thatYear == thisYear;
    }

    public static String sixMonthsAgo() {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTime (new Date ());
        calendar.add (Calendar.DATE, -180);
        calendar.add (Calendar.DATE, 1);
        return ymdFormat.format (calendar.getTime ());
    }

    public static String formatSmart(long timestamp) {
        if (isSameYear (timestamp)) {
            return formatMonthDay (timestamp);
        } else {
            return formatYmd (timestamp);
        }
    }

    public static String formatCurrentCalendar() {
        Calendar c = Calendar.getInstance ();
        return new CalendarFormatter (c).toString ();
    }

    public static String formatMonthDaySlash(long date) {
        SimpleDateFormat sdf_t = new SimpleDateFormat ("MM/dd", Locale.getDefault ());
        return sdf_t.format (new Date (date));
    }

    public static String weekdayToday() {
        SimpleDateFormat sdf = new SimpleDateFormat ("EEEE", Locale.getDefault ());
        return sdf.format (new Date ());
    }

    public static String formatMonthDayShort(long date) {
        return monthDayFormat.format (new Date (date));
    }

    public static String formatDateAuto(long date) {
        if (isSameYear (date)) {
            return new SimpleDateFormat ("MM-dd").format (new Date (date));
        } else {
            return new SimpleDateFormat ("yyyy-MM-dd").format (new Date (date));
        }
    }

    public static SimpleDateFormat getYmdFormat() {
        return ymdFormat;
    }

    /**
     * DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long is
     * formatted directly.
     */
    public static String formatChineseDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat ("yyyy年MM月dd日", Locale.getDefault ());
        return format.format (time);
    }

    /**
     * Months are 30-day blocks and years are 365-day blocks of elapsed days, so 45 days gives
     * "1月前". From 365 days on, the result falls back to formatSmart. Under a day it behaves like
     * describeRelativeTime.
     */
    public static String timeAgo(long timestamp) {
        long minutes = (System.currentTimeMillis () - timestamp) / 1000 / 60;
        long hours = minutes / 60;
        long day = hours / 24;
        long month = day / 30;
        long years = day / 365;
        if (hours > 0) {
            if (day > 0) {
                if (month > 0) {
                    if (years > 0) {
                        return formatSmart (timestamp);
                    } else {
                        return month + "月前";
                    }
                } else {
                    return day + "天前";
                }
            } else {
                return hours + "小时前";
            }
        } else {
            return minutes < 1 ? "刚刚" : minutes + "分钟前";
        }
    }

    public static String formatDotDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat ("yyyy.MM.dd", Locale.getDefault ());
        return format.format (new Date (timestamp));
    }

    public static String formatDotDateTime(long timestamp) {
        SimpleDateFormat formatDotDateTime = new SimpleDateFormat ("yyyy.MM.dd HH:mm", Locale.getDefault ());
        return formatDotDateTime.format (new Date (timestamp));
    }
}
