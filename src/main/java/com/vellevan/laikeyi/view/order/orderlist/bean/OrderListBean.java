/*
 * Carries one order as a flat set of properties plus its product lines, each reachable only
 * through a getter and setter pair that store and return the value as given. Price values such as
 * orderTotalPrice and logisticsPrice are strings, so any arithmetic or formatting is left to the
 * caller. Status-like properties mix types: status and readStatus are strings, while
 * previousStatus, refundStatus and refundType are ints. No method checks or converts a value, so
 * nulls and zeros pass straight through.
 */
package com.vellevan.laikeyi.view.order.orderlist.bean;

import java.util.List;

public class OrderListBean {

    private String deliverAddress;
    private String orderId;
    private String purUserLogo;
    private String deliverMobileNo;
    private String paymentChannelValue;
    private String status;
    /**
     * The name is spelled experssName, and a setter-based JSON mapper takes the key from the
     * setter name, so renaming setExperssName would change which JSON key fills this field.
     */
    private String experssName;
    /**
     * Kept as text, not a number; the getter returns the string unparsed, so callers parse or
     * format it themselves.
     */
    private String orderTotalPrice;
    /**
     * Unlike status, which is a String, this is an int, so comparing the two needs a conversion;
     * it reads 0 when never set.
     */
    private int previousStatus;
    private String providerCompanyName;
    private String providerServiceAccount;
    private String settlementStatus;
    private String orderLabel;
    private String refundLabel; // 退货标签
    private String purUserRealName;
    private String paymentChannelName; // 支付方式
    private String logisticsPrice; // 物流费用
    /**
     * The underscore name differs from the camel-case lastUpdateTime, and the getter and setter
     * keep the underscore; both are longs that read 0 when never set.
     */
    private long create_time;
    private long lastUpdateTime;
    private String purchaseCompanyName;
    /**
     * An int id that reads 0 when unset, unlike the String orderId.
     */
    private int providerCompanyId;
    private String readMark;
    private String purchaseContactName;
    private String deliverUserName;
    private String expressNo;
    /**
     * Stays null until setProducts is called, so a caller iterating the order's lines must check
     * for null first.
     */
    private List<OrderProduct> products;
    private String purchaseServiceAccount;
    /**
     * Like refundType, an int that reads 0 when unset, while refundLabel beside it is a String.
     */
    private int refundStatus; // 退货状态
    private String readStatus;
    private int refundType; // 退货类型
    /**
     * Held as a String rather than a boolean, so callers compare its text; it is null until set.
     */
    private String canComment; // 是否评过价
    /**
     * An int that defaults to 0, kept apart from the String paymentChannelValue and
     * paymentChannelName.
     */
    private int channelId;
    /**
     * Stored as a String even though providerCompanyId and channelId are ints.
     */
    private String expressId;

    public String getCanComment() {
        return canComment;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public String getDeliverMobileNo() {
        return deliverMobileNo;
    }

    public String getDeliverUserName() {
        return deliverUserName;
    }

    public String getExperssName() {
        return experssName;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns the raw string; no default is applied when it is null.
     */
    public String getLogisticsPrice() {

        return logisticsPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public String getPaymentChannelValue() {
        return paymentChannelValue;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * order.
     */
    public List<OrderProduct> getProducts() {
        return products;
    }

    public int getProviderCompanyId() {
        return providerCompanyId;
    }

    public String getProviderCompanyName() {
        return providerCompanyName;
    }

    public String getProviderServiceAccount() {
        return providerServiceAccount;
    }

    public String getPurUserLogo() {
        return purUserLogo;
    }

    public String getPurUserRealName() {
        return purUserRealName;
    }

    public String getPurchaseCompanyName() {
        return purchaseCompanyName;
    }

    public String getPurchaseContactName() {
        return purchaseContactName;
    }

    public String getPurchaseServiceAccount() {
        return purchaseServiceAccount;
    }

    public String getReadMark() {
        return readMark;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getRefundLabel() {
        return refundLabel;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setCanComment(String mCanComment) {
        canComment = mCanComment;
    }

    public void setChannelId(int mChannelId) {
        channelId = mChannelId;
    }

    public void setCreate_time(long mCreate_time) {
        create_time = mCreate_time;
    }

    public void setDeliverAddress(String mDeliverAddress) {
        deliverAddress = mDeliverAddress;
    }

    public void setDeliverMobileNo(String mDeliverMobileNo) {
        deliverMobileNo = mDeliverMobileNo;
    }

    public void setDeliverUserName(String mDeliverUserName) {
        deliverUserName = mDeliverUserName;
    }

    public void setExperssName(String mExperssName) {
        experssName = mExperssName;
    }

    public void setExpressId(String mExpressId) {
        expressId = mExpressId;
    }

    public void setExpressNo(String mExpressNo) {
        expressNo = mExpressNo;
    }

    public void setLastUpdateTime(long mLastUpdateTime) {
        lastUpdateTime = mLastUpdateTime;
    }

    public void setLogisticsPrice(String mLogisticsPrice) {
        logisticsPrice = mLogisticsPrice;
    }

    public void setOrderId(String mOrderId) {
        orderId = mOrderId;
    }

    public void setOrderLabel(String mOrderLabel) {
        orderLabel = mOrderLabel;
    }

    public void setOrderTotalPrice(String mOrderTotalPrice) {
        orderTotalPrice = mOrderTotalPrice;
    }

    public void setPaymentChannelName(String mPaymentChannelName) {
        paymentChannelName = mPaymentChannelName;
    }

    public void setPaymentChannelValue(String mPaymentChannelValue) {
        paymentChannelValue = mPaymentChannelValue;
    }

    public void setPreviousStatus(int mPreviousStatus) {
        previousStatus = mPreviousStatus;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show through
     * getProducts.
     */
    public void setProducts(List<OrderProduct> mProducts) {
        products = mProducts;
    }

    public void setProviderCompanyId(int mProviderCompanyId) {
        providerCompanyId = mProviderCompanyId;
    }

    public void setProviderCompanyName(String mProviderCompanyName) {
        providerCompanyName = mProviderCompanyName;
    }

    public void setProviderServiceAccount(String mProviderServiceAccount) {
        providerServiceAccount = mProviderServiceAccount;
    }

    public void setPurUserLogo(String mPurUserLogo) {
        purUserLogo = mPurUserLogo;
    }

    public void setPurUserRealName(String mPurUserRealName) {
        purUserRealName = mPurUserRealName;
    }

    public void setPurchaseCompanyName(String mPurchaseCompanyName) {
        purchaseCompanyName = mPurchaseCompanyName;
    }

    public void setPurchaseContactName(String mPurchaseContactName) {
        purchaseContactName = mPurchaseContactName;
    }

    public void setPurchaseServiceAccount(String mPurchaseServiceAccount) {
        purchaseServiceAccount = mPurchaseServiceAccount;
    }

    public void setReadMark(String mReadMark) {
        readMark = mReadMark;
    }

    public void setReadStatus(String mReadStatus) {
        readStatus = mReadStatus;
    }

    public void setRefundLabel(String mRefundLabel) {
        refundLabel = mRefundLabel;
    }

    public void setRefundStatus(int mRefundStatus) {
        refundStatus = mRefundStatus;
    }

    public void setRefundType(int mRefundType) {
        refundType = mRefundType;
    }

    public void setSettlementStatus(String mSettlementStatus) {
        settlementStatus = mSettlementStatus;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }
}
