/*
 * Carries a list of user entries together with a total count, reusing the visitor-access entry
 * type from the statistics package, which is the same element type the coupon detail screen's
 * showCustomers accepts.
 */
package com.vellevan.laikeyi.view.coupon.bean;

import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.io.Serializable;
import java.util.List;

public class CouponUserBean implements Serializable {

    private int totalCount;

    private List<StatisticVisitorBean.CustAccessListBean> userList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<StatisticVisitorBean.CustAccessListBean> getUserList() {
        return userList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserList(List<StatisticVisitorBean.CustAccessListBean> userList) {
        this.userList = userList;
    }
}
