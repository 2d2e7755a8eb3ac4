/*
 * Opens the detail statistics screen that matches a data type code and passes the chosen period
 * code along as the "date_type" extra. Type "8" opens company visitors and "1" opens product
 * collection. Types "9", "10" and "11" share the sales screen. Type "2" and any other string open
 * product visitors.
 */
package com.vellevan.laikeyi.view.statistic.date;

import android.content.Intent;

import com.pelvalia.android.wxtlib.app.AppContext;
import com.vellevan.laikeyi.view.statistic.view.StatisticCompanyVisitorActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticProdCollectionActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticProdVisitorActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticSalesActivity;

/**
 * 统计页面跳转
 */

public class StatisticNavigation {

    /**
     * 跳转到具体统计页面
     *
     * @param dataType   数据类型
     * @param dateSwitch 时间切换
     */
    public static void openStatisticPage(String dataType, int dateSwitch) {
        // AppContext supplies an application-wide context rather than an Activity, so NEW_TASK
        // must be set or startActivity is refused outside an Activity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target screen reads this int extra; StatisticCompanyVisitorActivity falls back to 0
        // when the extra is absent.
        intent.putExtra("date_type", dateSwitch);
        // dataType must not be null, because a switch on a String calls its hashCode.
        switch (dataType) {
            case "2":
                intent.setClass(AppContext.getContext(), StatisticProdVisitorActivity.class);
                break;
            case "8":
                intent.setClass(AppContext.getContext(), StatisticCompanyVisitorActivity.class);
                break;
            case "1":
                intent.setClass(AppContext.getContext(), StatisticProdCollectionActivity.class);
                break;
            case "9":
            case "10":
            case "11":
                intent.setClass(AppContext.getContext(), StatisticSalesActivity.class);
                break;
            default:
                intent.setClass(AppContext.getContext(), StatisticProdVisitorActivity.class);
        }
        AppContext.getContext().startActivity(intent);
    }

}
