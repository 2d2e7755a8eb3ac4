/*
 * Holds the full detail of one order as mutable data. It has scalar fields for the order itself,
 * the delivery address, the provider and purchase parties, payment, settlement and express
 * shipping, plus two lists of notes and one list of products. Each product carries its own list of
 * promotions, so the data forms a tree of OrderDetail, ProductsBean and PromotionListBean, with
 * OrderNotesBean as a separate branch. Every field is private and reached only through a getter
 * and setter pair that does no checking. A new instance starts with 0 in numeric fields and null
 * in String and List fields, and since no setter depends on another, they may be called in any
 * order.
 */
package com.vellevan.laikeyi.view.order.orderdetail.bean;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists. The class inherits
 * equals and hashCode from Object, so two instances holding identical values still compare unequal
 * and hash by identity.
 */
public class OrderDetail {

    /**
     * Identifier fields like this one are plain int values. Because 0 is both the default and a
     * value a setter may store, the object cannot tell an id that was never set from an id of
     * zero.
     */
    private int channelId;
    /**
     * This price and every other price or amount field is kept as a String, so this class does no
     * arithmetic or rounding on money. A caller that adds two of them must parse each one first
     * and must handle null, which is the value until the setter runs.
     */
    private String companyCouponPrice;
    private int createBy;
    /**
     * Time fields are plain numbers with no unit fixed by this class. createTime, deliveryTime,
     * settlementTime and orderPaymentTime are long, while lastUpdateTime, purchaseReceiptTime and
     * the two deadline fields are int, so code that compares them must widen the int ones.
     */
    private long createTime;
    private String deliverAddress;
    private String deliverMobileNo;
    private String deliverUserName;
    private String deliverZipCode;
    private long deliveryTime;
    private int lastUpdateBy;
    /**
     * This field is an int, so it only holds values up to 2147483647, a much narrower range than
     * the long time fields around it.
     */
    private int lastUpdateTime;
    private String orderLabel;
    /**
     * Status is spread over orderStatus, previousStatus, readStatus, refundStatus,
     * settlementStatus and status. These fields are independent, and setting one never changes
     * another. previousStatus is the only one held as an int rather than a String.
     */
    private String orderStatus;
    private String orderTotalPrice;
    private String paymentChannelName;
    private String paymentChannelValue;
    private String platformCouponPrice;
    private int previousStatus;
    private int providerCompanyId;
    private String providerCompanyName;
    private String providerContactEmail;
    private String providerContactName;
    private String providerContactNo;
    private String providerContactSetAdd;
    private String providerServiceAccountId;
    private int providerUserId;
    private String providerUserName;
    private String purchaseCompanyName;
    private String purchaseContactEmail;
    private String purchaseContactName;
    private String purchaseContactNo;
    private String purchaseContactPosi;
    private int purchaseReceiptTime;
    private String purchaseServiceAccountId;
    private int purchaseUserId;
    private String readMark;
    private String readStatus;
    private String refundStatus;
    private String settlementAmount;
    private String settlementStatus;
    private long settlementTime;
    private String status;
    private String totalLogisticsPrice;
    /**
     * This deadline and confirmReceiptDeadline are int values stored as given. Nothing here
     * relates them to deliveryTime or orderPaymentTime.
     */
    private int deliveryDeadline;
    private long orderPaymentTime;
    private int confirmReceiptDeadline;
    private String expressName;
    private String expressNo;
    /**
     * orderNotes and notesList have the same element type but are separate fields, and the class
     * never copies one into the other. A reader must use whichever of the two was filled; the
     * other stays null.
     */
    private List<OrderNotesBean> orderNotes;
    /**
     * Each element describes one product line of this order. The list is null until setProducts is
     * called and may legitimately be empty.
     */
    private List<ProductsBean> products;
    /**
     * The order id is a String, unlike the int ids above. Nothing checks it against the
     * queryOrderId held by each note and product.
     */
    private String orderId;
    private List<OrderNotesBean> notesList;

    public int getChannelId() {
        return channelId;
    }

    public String getCompanyCouponPrice() {
        return companyCouponPrice;
    }

    public int getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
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

    public String getDeliverZipCode() {
        return deliverZipCode;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public int getLastUpdateBy() {
        return lastUpdateBy;
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public String getOrderStatus() {
        return orderStatus;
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

    public String getPlatformCouponPrice() {
        return platformCouponPrice;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    public int getProviderCompanyId() {
        return providerCompanyId;
    }

    public String getProviderCompanyName() {
        return providerCompanyName;
    }

    public String getProviderContactEmail() {
        return providerContactEmail;
    }

    public String getProviderContactName() {
        return providerContactName;
    }

    public String getProviderContactNo() {
        return providerContactNo;
    }

    public String getProviderContactSetAdd() {
        return providerContactSetAdd;
    }

    public String getProviderServiceAccountId() {
        return providerServiceAccountId;
    }

    public int getProviderUserId() {
        return providerUserId;
    }

    public String getProviderUserName() {
        return providerUserName;
    }

    public String getPurchaseCompanyName() {
        return purchaseCompanyName;
    }

    public String getPurchaseContactEmail() {
        return purchaseContactEmail;
    }

    public String getPurchaseContactName() {
        return purchaseContactName;
    }

    public String getPurchaseContactNo() {
        return purchaseContactNo;
    }

    public String getPurchaseContactPosi() {
        return purchaseContactPosi;
    }

    public int getPurchaseReceiptTime() {
        return purchaseReceiptTime;
    }

    public String getPurchaseServiceAccountId() {
        return purchaseServiceAccountId;
    }

    public int getPurchaseUserId() {
        return purchaseUserId;
    }

    public String getReadMark() {
        return readMark;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalLogisticsPrice() {
        return totalLogisticsPrice;
    }

    public int getDeliveryDeadline() {
        return deliveryDeadline;
    }

    public long getOrderPaymentTime() {
        return orderPaymentTime;
    }

    public int getConfirmReceiptDeadline() {
        return confirmReceiptDeadline;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    /**
     * Returns the stored list itself rather than a copy, so any change a caller makes to it is
     * seen through this object. The result is null until setOrderNotes is called.
     */
    public List<OrderNotesBean> getOrderNotes() {
        return orderNotes;
    }

    /**
     * Callers that loop over products need a null check, because nothing here sets a default list.
     */
    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Reads only notesList and never falls back to orderNotes, even when notesList is null and
     * orderNotes is filled.
     */
    public List<OrderNotesBean> getNotesList() {
        return notesList;
    }

    /**
     * Every setter stores its argument exactly as given, with no range or null checks, and
     * overwrites only its own field.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCompanyCouponPrice(String companyCouponPrice) {
        this.companyCouponPrice = companyCouponPrice;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public void setDeliverMobileNo(String deliverMobileNo) {
        this.deliverMobileNo = deliverMobileNo;
    }

    public void setDeliverUserName(String deliverUserName) {
        this.deliverUserName = deliverUserName;
    }

    public void setDeliverZipCode(String deliverZipCode) {
        this.deliverZipCode = deliverZipCode;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setLastUpdateBy(int lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    /**
     * Takes an int to match the field, so a long time value passed here must be narrowed by the
     * caller first.
     */
    public void setLastUpdateTime(int lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public void setPaymentChannelValue(String paymentChannelValue) {
        this.paymentChannelValue = paymentChannelValue;
    }

    public void setPlatformCouponPrice(String platformCouponPrice) {
        this.platformCouponPrice = platformCouponPrice;
    }

    public void setPreviousStatus(int previousStatus) {
        this.previousStatus = previousStatus;
    }

    public void setProviderCompanyId(int providerCompanyId) {
        this.providerCompanyId = providerCompanyId;
    }

    public void setProviderCompanyName(String providerCompanyName) {
        this.providerCompanyName = providerCompanyName;
    }

    public void setProviderContactEmail(String providerContactEmail) {
        this.providerContactEmail = providerContactEmail;
    }

    public void setProviderContactName(String providerContactName) {
        this.providerContactName = providerContactName;
    }

    public void setProviderContactNo(String providerContactNo) {
        this.providerContactNo = providerContactNo;
    }

    public void setProviderContactSetAdd(String providerContactSetAdd) {
        this.providerContactSetAdd = providerContactSetAdd;
    }

    public void setProviderServiceAccountId(String providerServiceAccountId) {
        this.providerServiceAccountId = providerServiceAccountId;
    }

    public void setProviderUserId(int providerUserId) {
        this.providerUserId = providerUserId;
    }

    public void setProviderUserName(String providerUserName) {
        this.providerUserName = providerUserName;
    }

    public void setPurchaseCompanyName(String purchaseCompanyName) {
        this.purchaseCompanyName = purchaseCompanyName;
    }

    public void setPurchaseContactEmail(String purchaseContactEmail) {
        this.purchaseContactEmail = purchaseContactEmail;
    }

    public void setPurchaseContactName(String purchaseContactName) {
        this.purchaseContactName = purchaseContactName;
    }

    public void setPurchaseContactNo(String purchaseContactNo) {
        this.purchaseContactNo = purchaseContactNo;
    }

    public void setPurchaseContactPosi(String purchaseContactPosi) {
        this.purchaseContactPosi = purchaseContactPosi;
    }

    public void setPurchaseReceiptTime(int purchaseReceiptTime) {
        this.purchaseReceiptTime = purchaseReceiptTime;
    }

    public void setPurchaseServiceAccountId(String purchaseServiceAccountId) {
        this.purchaseServiceAccountId = purchaseServiceAccountId;
    }

    public void setPurchaseUserId(int purchaseUserId) {
        this.purchaseUserId = purchaseUserId;
    }

    public void setReadMark(String readMark) {
        this.readMark = readMark;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSettlementAmount(String settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public void setSettlementTime(long settlementTime) {
        this.settlementTime = settlementTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalLogisticsPrice(String totalLogisticsPrice) {
        this.totalLogisticsPrice = totalLogisticsPrice;
    }

    public void setDeliveryDeadline(int deliveryDeadline) {
        this.deliveryDeadline = deliveryDeadline;
    }

    public void setOrderPaymentTime(long orderPaymentTime) {
        this.orderPaymentTime = orderPaymentTime;
    }

    public void setConfirmReceiptDeadline(int confirmReceiptDeadline) {
        this.confirmReceiptDeadline = confirmReceiptDeadline;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here. Passing null clears the notes.
     */
    public void setOrderNotes(List<OrderNotesBean> orderNotes) {
        this.orderNotes = orderNotes;
    }

    /**
     * Stores the given list reference, so the caller and this object share one list of products
     * afterward.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Changes only notesList; orderNotes keeps whatever it held before.
     */
    public void setNotesList(List<OrderNotesBean> notesList) {
        this.notesList = notesList;
    }

    /**
     * One note attached to an order, holding its text, type fields, author details and creation
     * data. As a static nested class it can be created without an OrderDetail and holds no
     * reference back to one.
     */
    public static class OrderNotesBean {

        /**
         * This note's own order id, stored separately. It is not filled in from the parent's
         * orderId or checked against it.
         */
        private String queryOrderId;
        private String type;
        private String content;
        /**
         * createByX and createTimeX are distinct from OrderDetail's createBy and createTime. For a
         * note, they are read only through getCreateByX and getCreateTimeX.
         */
        private int createByX;
        private long createTimeX;
        private String logoUrl;
        /**
         * notesType and type are two separate String fields, and no code here derives one from the
         * other.
         */
        private String notesType;
        /**
         * An int id that defaults to 0, so a note that was never given an id reads as 0.
         */
        private int noteId;
        private String userName;
        private String role;

        public String getQueryOrderId() {
            return queryOrderId;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getCreateByX() {
            return createByX;
        }

        public long getCreateTimeX() {
            return createTimeX;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getNotesType() {
            return notesType;
        }

        public int getNoteId() {
            return noteId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRole() {
            return role;
        }

        public void setQueryOrderId(String queryOrderId) {
            this.queryOrderId = queryOrderId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateByX(int createByX) {
            this.createByX = createByX;
        }

        public void setCreateTimeX(long createTimeX) {
            this.createTimeX = createTimeX;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setNotesType(String notesType) {
            this.notesType = notesType;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    /**
     * One product line of the order, holding quantity, prices, image and logistics data, and its
     * own promotion list. As a static nested class it is reached as OrderDetail.ProductsBean and
     * needs no OrderDetail instance.
     */
    public static class ProductsBean {

        private int createBy;
        private long createTime;
        /**
         * The row's own id, kept apart from productId and productModelId. All three are int values
         * and default to 0.
         */
        private int id;
        private int lastUpdateBy;
        private long lastUpdateTime;
        private String logiDescription;
        private String prodcutBrandName;
        /**
         * Quantity is an int while the unit price is a String. For example, a unit price of
         * "12.50" and a quantity of 3 give 37.50 only after the caller parses the string.
         * productTotalAmount is stored on its own and is never recomputed from these two fields.
         */
        private int prodcutQuantity;
        private String prodcutUnitPrice;
        private int productId;
        private String productImageUrl;
        /**
         * Per-product logistics price as a String. OrderDetail's totalLogisticsPrice is a separate
         * field and is not summed from these values here.
         */
        private String productLogisticsPrice;
        private int productModelId;
        private String productName;
        private String productTotalAmount;
        /**
         * Like the note's field of the same name, this is set on its own and not tied to
         * OrderDetail's orderId.
         */
        private String queryOrderId;
        /**
         * Promotions applied to this product. The list is null until setPromotionList is called.
         */
        private List<PromotionListBean> promotionList;

        public int getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getLastUpdateBy() {
            return lastUpdateBy;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLogiDescription() {
            return logiDescription;
        }

        public String getProdcutBrandName() {
            return prodcutBrandName;
        }

        public int getProdcutQuantity() {
            return prodcutQuantity;
        }

        public String getProdcutUnitPrice() {
            return prodcutUnitPrice;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductLogisticsPrice() {
            return productLogisticsPrice;
        }

        public int getProductModelId() {
            return productModelId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTotalAmount() {
            return productTotalAmount;
        }

        public String getQueryOrderId() {
            return queryOrderId;
        }

        /**
         * Returns the same list reference the setter stored, so edits through it affect this
         * product.
         */
        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastUpdateBy(int lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLogiDescription(String logiDescription) {
            this.logiDescription = logiDescription;
        }

        public void setProdcutBrandName(String prodcutBrandName) {
            this.prodcutBrandName = prodcutBrandName;
        }

        /**
         * Accepts any int, including zero or negative values; no check limits the quantity.
         */
        public void setProdcutQuantity(int prodcutQuantity) {
            this.prodcutQuantity = prodcutQuantity;
        }

        public void setProdcutUnitPrice(String prodcutUnitPrice) {
            this.prodcutUnitPrice = prodcutUnitPrice;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductImageUrl(String productImageUrl) {
            this.productImageUrl = productImageUrl;
        }

        public void setProductLogisticsPrice(String productLogisticsPrice) {
            this.productLogisticsPrice = productLogisticsPrice;
        }

        public void setProductModelId(int productModelId) {
            this.productModelId = productModelId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductTotalAmount(String productTotalAmount) {
            this.productTotalAmount = productTotalAmount;
        }

        public void setQueryOrderId(String queryOrderId) {
            this.queryOrderId = queryOrderId;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * One promotion rule applied to a product. It is nested inside ProductsBean, so outside
         * code names it ProductsBean.PromotionListBean.
         */
        public static class PromotionListBean {

            /**
             * A String order id kept on the promotion itself, independent of the enclosing
             * product's queryOrderId.
             */
            private String orderId;
            private int productIdX;
            /**
             * promotionBasic and promotionValue are ints, unlike the String prices elsewhere. This
             * class applies neither of them to any price.
             */
            private int promotionBasic;
            private String promotionDesc;
            private int promotionValue;
            /**
             * An int rule id that defaults to 0 until setRuleId is called.
             */
            private int ruleId;

            public String getOrderId() {
                return orderId;
            }

            public int getProductIdX() {
                return productIdX;
            }

            public int getPromotionBasic() {
                return promotionBasic;
            }

            public String getPromotionDesc() {
                return promotionDesc;
            }

            public int getPromotionValue() {
                return promotionValue;
            }

            public int getRuleId() {
                return ruleId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            /**
             * Writes productIdX, which is separate from ProductsBean's productId. No code here
             * keeps the two equal.
             */
            public void setProductIdX(int productIdX) {
                this.productIdX = productIdX;
            }

            public void setPromotionBasic(int promotionBasic) {
                this.promotionBasic = promotionBasic;
            }

            public void setPromotionDesc(String promotionDesc) {
                this.promotionDesc = promotionDesc;
            }

            /**
             * Stores the value as given. A promotion's effect on any total is worked out outside
             * this class.
             */
            public void setPromotionValue(int promotionValue) {
                this.promotionValue = promotionValue;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }
        }
    }
}
