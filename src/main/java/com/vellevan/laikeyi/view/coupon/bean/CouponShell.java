/*
 * Carries one response page of coupons as a list, together with a separate integer total count;
 * both are set and read only through the plain accessors below.
 */
package com.vellevan.laikeyi.view.coupon.bean;

import java.io.Serializable;
import java.util.List;

public class CouponShell implements Serializable {

    private List<CouponBean> couponList;
    private int totalCount;

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
