/*
 * Holds one bill-detail row; BillDetailActivity parses the server's JSON array into a list of
 * these with fastjson, which fills each object through its setters, then appends the list to the
 * rows its adapter shows.
 */
package com.vellevan.laikeyi.view.order.orderlist.bean;

public class BillBean {

    private String orderStatus;
    private String amountInfo;
    /**
     * This and operateAmount are primitives, so they stay 0 when the JSON has no matching key, and
     * 0 cannot be told apart from a missing value.
     */
    private long operateDate;
    private String orderId;
    private int operateAmount;
    private String operateInfo;

    public String getAmountInfo() {
        return amountInfo;
    }

    public int getOperateAmount() {
        return operateAmount;
    }

    public long getOperateDate() {
        return operateDate;
    }

    public String getOperateInfo() {
        return operateInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setAmountInfo(String mAmountInfo) {
        amountInfo = mAmountInfo;
    }

    public void setOperateAmount(int mOperateAmount) {
        operateAmount = mOperateAmount;
    }

    public void setOperateDate(long mOperateDate) {
        operateDate = mOperateDate;
    }

    public void setOperateInfo(String mOperateInfo) {
        operateInfo = mOperateInfo;
    }

    public void setOrderId(String mOrderId) {
        orderId = mOrderId;
    }

    public void setOrderStatus(String mOrderStatus) {
        orderStatus = mOrderStatus;
    }
}
