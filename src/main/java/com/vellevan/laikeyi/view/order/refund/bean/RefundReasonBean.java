/*
 * One selectable refund reason, with its text, a numeric id, and a select flag.
 * AdapterRefundReason shows the select flag as the selected state of the row's image.
 */
package com.vellevan.laikeyi.view.order.refund.bean;

public class RefundReasonBean {

    private String reason;
    private int reasonId;

    private boolean select;

    public String getReason() {
        return reason;
    }

    public int getReasonId() {
        return reasonId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
