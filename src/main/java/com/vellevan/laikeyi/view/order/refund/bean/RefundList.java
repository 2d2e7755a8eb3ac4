/*
 * Holds a refund's status, its type and the list of operation steps that AdapterRefundList
 * renders, one row per step. The adapter reads the nested OperationListBean's fields as follows.
 * operationType selects the formatting branch. operationValue, refundAmount, remark and sucInfo
 * are the texts it splits on a full-width colon or a comma. reason fills the express line, and
 * firstOne chooses highlighted or gray styling.
 */
package com.vellevan.laikeyi.view.order.refund.bean;

import java.util.List;

public class RefundList {
    private List<OperationListBean> operationList;
    private int refundStatus;
    private int refundType;

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public static class OperationListBean {

        private String operationInfo;
        private long operationTime;
        private int operationType;
        private String operationValue;
        private String refundAmount;
        /**
         * This is the per-step refund type. The adapter reads it, not the outer refundType, for
         * steps whose operationType has no case of its own; 1 selects the money icons.
         */
        private int refundType;
        /**
         * For the first entry, the adapter treats the first five characters as a label and
         * highlights the rest, so the text is expected to start with such a label.
         */
        private String reason;
        private String remark;
        private String sucInfo;

        /**
         * This is a display flag. It is false unless the caller sets it with setFirstOne, because
         * nothing else here assigns it.
         */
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

        public String getReason() {
            return reason;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public int getRefundType() {
            return refundType;
        }

        public String getRemark() {
            return remark;
        }

        public String getSucInfo() {
            return sucInfo;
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

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSucInfo(String sucInfo) {
            this.sucInfo = sucInfo;
        }
    }
}
