/*
 * View callbacks, on top of BaseView, for product statistics: set up base views, show a list of
 * products, or clear it.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;

import java.util.List;

public interface StatisticProductView extends BaseView {
    void initBaseViews();

    void showProducts(List<StatisticProdBean> statisticProdBeanList);

    void clearProducts();
}
