/*
 * Callbacks for a paged coupon list: the full list loaded so far, an empty first page, or no
 * further pages.
 */
package com.vellevan.laikeyi.view.coupon.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;

import java.util.List;

/**
 * 优惠券列表 对外暴露的接口
 */

public interface CouponListView extends BaseView {
    void showEmpty();

    void showCoupons(List<CouponBean> couponList);

    void showNoMore();
}
