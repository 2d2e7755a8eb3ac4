/*
 * View callbacks, on top of BaseView, for product statistic details: show a list of products, show
 * an error state, or clear the list.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;

import java.util.List;

public interface StatisticProductDetailView extends BaseView {
    void showProducts(List<StatisticProdBean> statisticProdBeanList);

    void showError();

    void clearProducts();
}
