/*
 * Holds one step of a refund's history: a label, a time, a numeric type, a value string and a
 * firstOne display flag set through its setter. It has the same fields as
 * RefundList.OperationListBean, minus the amount, reason, remark, refundType and sucInfo fields.
 */
package com.vellevan.laikeyi.view.order.refund.bean;

public class RefundDetail{

    private String operationInfo;
    private long operationTime;
    private int operationType;
    private String operationValue;

    private boolean firstOne;

    public String getOperationInfo() {
        return operationInfo;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getOperationValue() {
        return operationValue;
    }

    public boolean isFirstOne() {
        return firstOne;
    }

    public void setFirstOne(boolean firstOne) {
        this.firstOne = firstOne;
    }

    public void setOperationInfo(String operationInfo) {
        this.operationInfo = operationInfo;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setOperationValue(String operationValue) {
        this.operationValue = operationValue;
    }


}
