/*
 * View callbacks, on top of BaseView, for visitor details: the full visitor statistics, a visitor
 * count, a reset and an empty state.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

public interface StatisticVisitorDetailView extends BaseView {

    void showVisitorStatistic(StatisticVisitorBean statisticVisitorBean);

    void showVisitorCount(int count);

    void clearData();

    void showEmpty();
}
