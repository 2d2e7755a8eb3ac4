/*
 * Callbacks the coupon detail presenter uses to hand back the loaded coupon together with its
 * derived info rows, to report a successful off-shelf request, and to deliver the first page of
 * claiming users.
 */
package com.vellevan.laikeyi.view.coupon.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;
import com.vellevan.laikeyi.view.coupon.bean.FuncBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.List;

/**
 * 优惠券详情页 对外暴露的接口
 */

public interface CouponDetailView extends BaseView {
    void showCouponInfo(CouponBean info, List<FuncBean> funcBeans);

    void onOffShelfSuccess();

    void showCustomers(List<StatisticVisitorBean.CustAccessListBean> userList);
}
