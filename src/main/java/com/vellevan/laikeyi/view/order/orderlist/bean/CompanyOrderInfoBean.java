/*
 * Holds a company's order summary: a total amount as a double and a list of per-status counts.
 * Status codes are kept as strings, so lookups must compare strings such as "15" rather than ints.
 * The list is null until it is set.
 */
package com.vellevan.laikeyi.view.order.orderlist.bean;

import java.util.List;

/**
 * 企业订单汇总：成交总额与各状态 (10 待付款 / 15 待发货 / 30 已完成 / 50 退款) 的订单笔数。
 */
public class CompanyOrderInfoBean {

    private double totalPrice;
    private List<OrderCountListBean> orderCountList;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderCountListBean> getOrderCountList() {
        return orderCountList;
    }

    public void setOrderCountList(List<OrderCountListBean> orderCountList) {
        this.orderCountList = orderCountList;
    }

    public static class OrderCountListBean {
        /**
         * A String, so matching a status needs equals("30") and not ==; a missing status in the
         * list simply means that status has no entry.
         */
        private String status;
        private int count;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
