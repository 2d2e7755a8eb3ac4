/*
 * Pairs a status string with the list of ProductSalesBean rows it carries; both stay null until
 * set, and the getter returns the stored list itself.
 */
package com.vellevan.laikeyi.view.product.bean;

import java.util.List;

public class SalesResult {

    private String status;

    private List<ProductSalesBean> orderProductList;

    public List<ProductSalesBean> getOrderProductList() {
        return orderProductList;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderProductList(List<ProductSalesBean> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
