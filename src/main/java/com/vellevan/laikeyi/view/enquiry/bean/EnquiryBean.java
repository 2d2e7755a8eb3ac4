/*
 * Carries one enquiry as plain private fields, each with a getter and a setter that store and
 * return the value unchanged, with no validation and no defaults beyond Java's zero and null.
 * EnquiryDetailActivity.showEnquiry reads one instance to fill the detail screen and keeps it. The
 * later click handlers then read userId, productId, productTtile, imId and userMobile from that
 * same object. Flags come in two forms: Strings compared with "1" (urgent, customized, pattern,
 * overdue, reply) and ints compared with 1 (isAddToPool, isCustomer).
 */
package com.vellevan.laikeyi.view.enquiry.bean;

public class EnquiryBean {

    private int accountId;
    private String brand;
    private int companyId;
    /**
     * Read with equalsIgnoreCase("1") and no null check when the enquiry is shown, so it must be
     * non-null; "1" displays as customized, anything else as not.
     */
    private String customized;
    private String deliveryDateFlag;
    /**
     * Shown as given after the delivery-date label; null or empty shows the "无" placeholder
     * instead.
     */
    private String deliveryDateString;
    /**
     * Chat identity; when null or empty the detail screen does not open a chat and shows a toast
     * instead.
     */
    private String imId;
    private String inquirerCompany;
    /**
     * Quotation deadline; the detail screen formats it with DateUtil.formatYmd only when it is
     * above zero, so 0 shows "无".
     */
    private long inquiryCloseTime;
    private int inquiryId;
    private String inquiryName;
    /**
     * Passed to DateUtil.describeRelativeTime together with System.currentTimeMillis(), so it must
     * be on the same clock and in the same unit as that value.
     */
    private long inquiryTime;
    private String inquiryTitle;
    /**
     * 1 makes the detail screen put its menu popup into state 2; any other value leaves the popup
     * as it was created.
     */
    private int isAddToPool;
    /**
     * 1 shows the enquirer as already added and disables the add-customer row.
     */
    private int isCustomer;
    private int isIgnore;
    private int isRead;
    private String note;
    /**
     * Read with equalsIgnoreCase("1") and no null check, so it must be non-null; "1" shows the
     * expired badge.
     */
    private String overdue;
    /**
     * Unlike the other String flags, this one is checked for emptiness before the comparison, so
     * null is allowed and reads as no pattern.
     */
    private String pattern;
    /**
     * Turned into a String by concatenation for the product page URL, e.g. 42 becomes "42".
     */
    private int productId;
    /**
     * Handed to UrlBuilder.getImageUrl, and the address it builds is loaded into the product
     * picture.
     */
    private String productPhoto;
    /**
     * Used as the product name, prefixed by brand and a space when brand is non-empty, and also
     * passed into the product page URL.
     */
    private String productTtile;
    private int purchaseQuantity;
    private String receivingAddress;
    /**
     * Read with equalsIgnoreCase("1") and no null check, so it must be non-null; "1" shows the
     * replied badge.
     */
    private String reply;
    private String spec;
    private String specId;
    /**
     * Read with equalsIgnoreCase("1") and no null check, so it must be non-null; "1" puts the
     * urgent icon before the title.
     */
    private String urgent;
    /**
     * Sent to the presenter's addCustomer when the add-customer row is clicked.
     */
    private int userId;
    private String userLogo;
    /**
     * Null or empty greys out the call control, and a call click then shows a toast instead of
     * dialing.
     */
    private String userMobile;

    public int getAccountId() {
        return this.accountId;
    }

    public String getBrand() {
        return this.brand;
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public String getCustomized() {
        return this.customized;
    }

    public String getDeliveryDateFlag() {
        return this.deliveryDateFlag;
    }

    public String getDeliveryDateString() {
        return this.deliveryDateString;
    }

    public String getImId() {
        return this.imId;
    }

    public String getInquirerCompany() {
        return this.inquirerCompany;
    }

    public long getInquiryCloseTime() {
        return this.inquiryCloseTime;
    }

    public int getInquiryId() {
        return this.inquiryId;
    }

    public String getInquiryName() {
        return this.inquiryName;
    }

    public long getInquiryTime() {
        return this.inquiryTime;
    }

    public String getInquiryTitle() {
        return this.inquiryTitle;
    }

    public int getIsAddToPool() {
        return this.isAddToPool;
    }

    public int getIsCustomer() {
        return this.isCustomer;
    }

    public int getIsIgnore() {
        return this.isIgnore;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public String getNote() {
        return this.note;
    }

    public String getOverdue() {
        return this.overdue;
    }

    public String getPattern() {
        return this.pattern;
    }

    public int getProductId() {
        return this.productId;
    }

    public String getProductPhoto() {
        return this.productPhoto;
    }

    public String getProductTtile() {
        return this.productTtile;
    }

    public int getPurchaseQuantity() {
        return this.purchaseQuantity;
    }

    public String getReceivingAddress() {
        return this.receivingAddress;
    }

    public String getReply() {
        return this.reply;
    }

    public String getSpec() {
        return this.spec;
    }

    public String getSpecId() {
        return this.specId;
    }

    public String getUrgent() {
        return this.urgent;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserLogo() {
        return this.userLogo;
    }

    public String getUserMobile() {
        return this.userMobile;
    }


    /**
     * Setters assign without checks, so keeping the String flags non-null is left to whoever fills
     * the bean.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCustomized(String customized) {
        this.customized = customized;
    }

    public void setDeliveryDateFlag(String deliveryDateFlag) {
        this.deliveryDateFlag = deliveryDateFlag;
    }

    public void setDeliveryDateString(String deliveryDateString) {
        this.deliveryDateString = deliveryDateString;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setInquirerCompany(String inquirerCompany) {
        this.inquirerCompany = inquirerCompany;
    }

    public void setInquiryCloseTime(long inquiryCloseTime) {
        this.inquiryCloseTime = inquiryCloseTime;
    }

    public void setInquiryId(int inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setInquiryName(String inquiryName) {
        this.inquiryName = inquiryName;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setInquiryTitle(String inquiryTitle) {
        this.inquiryTitle = inquiryTitle;
    }

    public void setIsAddToPool(int isAddToPool) {
        this.isAddToPool = isAddToPool;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setIsIgnore(int isIgnore) {
        this.isIgnore = isIgnore;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
    }

    public void setProductTtile(String productTtile) {
        this.productTtile = productTtile;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

}
