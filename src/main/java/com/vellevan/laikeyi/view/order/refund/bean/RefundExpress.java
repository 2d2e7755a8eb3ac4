/*
 * Groups a refund's courier name and tracking number with its refund id and a list of operation
 * steps. Its nested OperationListBean is a separate, smaller type than
 * RefundList.OperationListBean. It has no value string and no firstOne flag, so its items cannot
 * be handed to AdapterRefundList.
 */
package com.vellevan.laikeyi.view.order.refund.bean;

import java.util.List;

public class RefundExpress {

    private String expressName;
    private String expressNo;
    private List<OperationListBean> operationList;
    private int refundId;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    /**
     * Each step here holds only the label text, the timestamp and the numeric operation type.
     */
    public static class OperationListBean {

        private String operationInfo;
        private long operationTime;
        private int operationType;

        public String getOperationInfo() {
            return operationInfo;
        }

        public long getOperationTime() {
            return operationTime;
        }

        public int getOperationType() {
            return operationType;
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
    }
}
