/*
 * Describes one entry in the service reminder list and the string codes its cat and subCat fields
 * may carry. RemindActivity reads subCat to choose which screen a tapped reminder opens, referId
 * to name the target record, and id to delete it. The class itself only stores values and does no
 * checks.
 */
package com.vellevan.laikeyi.view.remind.bean;

/**
 * 提醒列表
 */
public class RemindBean {

    /**
     * Top-level category codes for the cat field. The tap routing in RemindActivity switches on
     * subCat only, so a reminder's cat does not change where it opens.
     */
    public static final String MESSAGE_CAT_INQUIRY = "INQUIRY";//询价单
    public static final String MESSAGE_CAT_ORDER = "ORDER";
    public static final String MESSAGE_CAT_CUSTOMER = "CUSTOMER";//客户
    public static final String MESSAGE_CAT_PRODUCT = "PRODUCT";//评价
    public static final String MESSAGE_CAT_COMPANY = "COMPANY";//评价
    public static final String MESSAGE_CAT_QUESTION = "QUESTION";//问答

    /**
     * Sub-category codes matched by the switch in RemindActivity.openRemindDetail. A subCat that
     * equals none of them opens nothing when tapped.
     */
    public static final String MESSAGE_SUB_CAT_QUESTION_REPLY = "QUESTION_REPLY";//问答回复
    public static final String MESSAGE_SUB_CAT_ORDER_NEW = "ORDER_NEW";//新订单
    public static final String MESSAGE_SUB_CAT_ORDER_NOTE_NEW = "ORDER_NOTE_NEW";//新备注
    public static final String MESSAGE_SUB_CAT_ORDER_PAID = "ORDER_PAID";//客户已付款
    public static final String MESSAGE_SUB_CAT_ORDER_REFUND_DELIVERY = "ORDER_REFUND_DELIVERY";//客户申请退款/货
    public static final String MESSAGE_SUB_CAT_ORDER_CLOSE = "ORDER_CLOSE";//客户取消订单
    public static final String MESSAGE_SUB_CAT_ORDER_AUTO_CONFIRM_DELIVER = "ORDER_AUTO_CONFIRM_DELIVER";//自动确认收货
    /**
     * This code and the two after it share the order-detail branch in RemindActivity with
     * ORDER_PAID.
     */
    public static final String MESSAGE_SUB_CAT_ORDER_REFUND_DELIVER_OUT_DATE  = "ORDER_REFUND_DELIVER_OUT_DATE";//退款退货单超时 待商家发货
    public static final String MESSAGE_SUB_CAT_ORDER_CLOSE_PAY_OUT_DATE  = "ORDER_CLOSE_PAY_OUT_DATE";//订单已关闭（超时未支付）
    public static final String MESSAGE_SUB_CAT_ORDER_REFUND  = "ORDER_REFUND"; // 退款

    public static final String MESSAGE_SUB_CAT_PRODUCT_COMMENT_NEW = "PRODUCT_COMMENT_NEW";//客户产品评价
    public static final String MESSAGE_SUB_CAT_PRODUCT_COMMENT_APPEND = "PRODUCT_COMMENT_APPEND";//客户追加评价

    public static final String MESSAGE_SUB_CAT_COMPANY_COMMENT_NEW = "COMPANY_COMMENT_NEW";//客户店铺评价
    public static final String MESSAGE_SUB_CAT_CUSTOMER_NEW = "CUSTOMER_NEW";//新客户
    public static final String MESSAGE_SUB_CAT_INQUIRY_NEW = "INQUIRY_NEW";//新询价单

    /**
     * Server id of the reminder. RemindActivity passes it to the presenter's deleteMessage when
     * the user deletes the row.
     */
    private int id;
    private String cat;
    private String subCat;
    private int fromId;
    private int type;
    /**
     * Id of the record the reminder points at, kept as text. RemindActivity parses it as an int
     * for question replies and new customers, and skips the tap when it is empty or not a number.
     * For orders and enquiries it is passed on as text.
     */
    private String referId;
    private String title;
    private String content;
    private boolean hasRead;
    private boolean deleted;
    private long createDate;
    private long updateDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSubCat() {
        return subCat;
    }

    public void setSubCat(String subCat) {
        this.subCat = subCat;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
