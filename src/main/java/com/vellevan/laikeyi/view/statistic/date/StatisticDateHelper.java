/*
 * Maps an integer period code from 0 to 6 to three forms of the same period: a start date string
 * from DateUtil, a short Chinese label, and a "start-end" range text that ends today. All three
 * switches use one code table, so a new period must go into all three at the same code to keep
 * them matched. Any code outside 0 to 6 gives the same result as code 0, which is today.
 */
package com.vellevan.laikeyi.view.statistic.date;

import com.vellevan.laikeyi.util.DateUtil;

/**
 * 统计数据时间辅助类
 */

public class StatisticDateHelper {

    /**
     * 互斥选项选择的时间段
     * @param dateSwitz 时间段类型
     * @return 互斥选项选择的时间段
     */
    public static String getDateValue(int dateSwitz) {
        // Only the start of the period is returned, counted back from today; the end is implied to
        // be today.
        String date;
        // Codes 1 and 2 count weeks, codes 3 to 5 count months and code 6 is one year, which
        // matches the labels in getDateLabel. For example, code 4 gives the date three months
        // before today.
        switch (dateSwitz) {
            case 0:    // 今日
                date = DateUtil.today();
                break;
            case 1:     // 近一周
                date = DateUtil.ymdWeeksAgo(1);
                break;
            case 2:     // 近二周
                date = DateUtil.ymdWeeksAgo(2);
                break;
            case 3:     // 近一月
                date = DateUtil.ymdMonthsAgo(1);
                break;
            case 4:     // 近三月
                date = DateUtil.ymdMonthsAgo(3);
                break;
            case 5:     // 近六月
                date = DateUtil.ymdMonthsAgo(6);
                break;
            case 6:     // 近一年
                date = DateUtil.lastYearYmd();
                break;
            default:
                date = DateUtil.today();
                break;
        }
        return date;
    }

    /**
     * 时间段相应标题
     * @param dateSwitz 时间段类型
     */
    public static String getDateLabel(int dateSwitz) {
        String label;
        // Labels follow the same code order as getDateValue, so code 5 names the six-month start
        // date that getDateValue returns for 5.
        switch (dateSwitz) {
            case 0:
                label = "今日";
                break;
            case 1:
                label = "近1周";
                break;
            case 2:
                label = "近2周";
                break;
            case 3:
                label = "近1月";
                break;
            case 4:
                label = "近3月";
                break;
            case 5:
                label = "近6月";
                break;
            case 6:
                label = "近1年";
                break;
            default:
                label = "今日";
                break;
        }
        return label;
    }

    /**
     * 时间段范围文本
     * @param dateSwitz 时间段类型
     */
    public static String getDateRangeText(int dateSwitz) {
        String range;
        // Each text joins the start and today with a plain "-", both formatted with slashFormat.
        // Code 1 gives the date one week ago, a hyphen, then today's date. Code 0 and unknown
        // codes print today's date twice.
        switch (dateSwitz) {
            case 0:
                range = DateUtil.formatNow(DateUtil.slashFormat) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 1:
                range = DateUtil.formatWeeksAgo(DateUtil.slashFormat, 1) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 2:
                range = DateUtil.formatWeeksAgo(DateUtil.slashFormat, 2) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 3:
                range = DateUtil.formatMonthsAgo(DateUtil.slashFormat, 1) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 4:
                range = DateUtil.formatMonthsAgo(DateUtil.slashFormat, 3) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 5:
                range = DateUtil.formatMonthsAgo(DateUtil.slashFormat, 6) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            case 6:
                range = DateUtil.formatLastYear(DateUtil.slashFormat) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
            default:
                range = DateUtil.formatNow(DateUtil.slashFormat) + "-" + DateUtil.formatNow(DateUtil.slashFormat);
                break;
        }
        return range;
    }

}
