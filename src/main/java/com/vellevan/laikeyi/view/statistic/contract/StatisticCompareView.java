/*
 * View callback, on top of BaseView, that takes a whole StatBean holding comparison data to show.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;

public interface StatisticCompareView extends BaseView {
    void showCompare(StatBean statBean);
}
