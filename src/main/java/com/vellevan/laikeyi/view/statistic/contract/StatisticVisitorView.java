/*
 * View callbacks, on top of BaseView, for the visitor list: set up base views, show visitor
 * entries, show a count, or clear the list.
 */
package com.vellevan.laikeyi.view.statistic.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.List;

public interface StatisticVisitorView extends BaseView {

    void initBaseViews();

    void showVisitors(List<StatisticVisitorBean.CustAccessListBean> statisticVisitorBeanList);

    void showVisitorCount(int count);

    void clearVisitors();
}
