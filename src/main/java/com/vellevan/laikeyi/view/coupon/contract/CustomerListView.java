/*
 * Callbacks for the paged list of users who claimed a coupon; initBaseViews is what the presenter
 * calls when the first page returns code 100006.
 */
package com.vellevan.laikeyi.view.coupon.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.List;

/**
 * 优惠券领取用户列表 对外暴露的接口
 */

public interface CustomerListView extends BaseView {
    void initBaseViews();

    void showCustomers(List<StatisticVisitorBean.CustAccessListBean> userList);

    void showNoMore();

    void onCustomerAdded(int position);
}
