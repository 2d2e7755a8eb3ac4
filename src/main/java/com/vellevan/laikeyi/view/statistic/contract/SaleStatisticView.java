/*
 * View callback, on top of BaseView, that takes a list of sales statistic entries to show.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.SaleStatisticBean;

import java.util.List;

public interface SaleStatisticView extends BaseView {

    void showSaleStatistics(List<SaleStatisticBean> statisticVisitorBeanList);
}
