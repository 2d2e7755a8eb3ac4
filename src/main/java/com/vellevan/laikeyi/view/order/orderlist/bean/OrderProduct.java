/*
 * Describes one product line of an order: quantity, unit price, product, model and brand data, and
 * an optional list of promotion notes held in the nested PromotionListBean. Each accessor stores
 * or returns its field unchanged, so no total, validation or default is computed here.
 */
package com.vellevan.laikeyi.view.order.orderlist.bean;

import java.util.List;

public class OrderProduct {

    /**
     * Quantity is an int and the unit price a String, so a line total needs the caller to parse
     * the price first; for example, quantity 3 and price "2.50" give 7.50.
     */
    private int prodcutQuantity;
    private String prodcutUnitPrice;
    private String productName;
    private long productModelId;
    private String orderId;
    private String productBrandName;
    private String productImageUrl;
    /**
     * Typed as Object, so whatever was set here, whether a string, a number or null, comes back
     * unchanged, and callers must check its type before use.
     */
    private Object productCommentId;
    private String productModelName;
    private long productId;

    public String getOrderId() {
        return orderId;
    }

    public int getProdcutQuantity() {
        return prodcutQuantity;
    }

    public String getProdcutUnitPrice() {
        return prodcutUnitPrice;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public Object getProductCommentId() {
        return productCommentId;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public long getProductModelId() {
        return productModelId;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns null until setPromotionList is called, since the field declared below has no initial
     * value.
     */
    public List<PromotionListBean> getPromotionList() {
        return promotionList;
    }

    public void setOrderId(String mOrderId) {
        orderId = mOrderId;
    }

    public void setProdcutQuantity(int mProdcutQuantity) {
        prodcutQuantity = mProdcutQuantity;
    }

    public void setProdcutUnitPrice(String mProdcutUnitPrice) {
        prodcutUnitPrice = mProdcutUnitPrice;
    }

    public void setProductBrandName(String mProductBrandName) {
        productBrandName = mProductBrandName;
    }

    public void setProductCommentId(Object mProductCommentId) {
        productCommentId = mProductCommentId;
    }

    public void setProductId(long mProductId) {
        productId = mProductId;
    }

    public void setProductImageUrl(String mProductImageUrl) {
        productImageUrl = mProductImageUrl;
    }

    public void setProductModelId(long mProductModelId) {
        productModelId = mProductModelId;
    }

    public void setProductModelName(String mProductModelName) {
        productModelName = mProductModelName;
    }

    public void setProductName(String mProductName) {
        productName = mProductName;
    }

    public void setPromotionList(List<PromotionListBean> mPromotionList) {
        promotionList = mPromotionList;
    }

    private List<PromotionListBean> promotionList;

    /**
     * Static, so it can be created without an OrderProduct instance; it holds a single description
     * string per promotion.
     */
    public static class PromotionListBean {
        private String promotionDesc;

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String mPromotionDesc) {
            promotionDesc = mPromotionDesc;
        }
    }
}
