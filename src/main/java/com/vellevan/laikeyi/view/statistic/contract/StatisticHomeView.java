/*
 * View callbacks, on top of BaseView, for the statistics home screen: today's figures, the full
 * StatBean, a line chart, and a reset.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.github.mikephil.charting.data.Entry;
import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;

import java.util.ArrayList;

public interface StatisticHomeView extends BaseView {
    void showTodayRs(StatBean.TodayRsBean todayRsBean);

    void showStatistic(StatBean statBean);

    /**
     * Takes chart entries, x-axis date labels in sorted order, two colors and a unit string.
     */
    void showChart(ArrayList<Entry> dataSetList,
                            ArrayList<String> xValsDateSorted,
                            int color1,
                            int color2,
                            String unit);

    void clearData();
}
