/*
 * Describes one product line of a sales list: SalesResult carries a list of these, and
 * ProductSalesAdapter renders each as a row with a thumbnail, a brand-prefixed name and a
 * quantity. Unlike ProductBean, it has no price, stock or activity data. Accessors just store and
 * return values.
 */
package com.vellevan.laikeyi.view.product.bean;

public class ProductSalesBean {

    /**
     * A null or empty brand adds no prefix to the displayed name.
     */
    private String brandName;
    private int productId;
    private long productModifyTime;
    private String productName;
    private String productPhoto;
    /**
     * Shown as plain text; 0 is displayed as "0", not hidden.
     */
    private int productQuantity;
    private long productTime;
    /**
     * Converted to a full address by UrlBuilder.getImageUrl in the adapter.
     */
    private String thumbnail;

    public String getBrandName() {
        return brandName;
    }

    public int getProductId() {
        return productId;
    }

    public long getProductModifyTime() {
        return productModifyTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public long getProductTime() {
        return productTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductModifyTime(long productModifyTime) {
        this.productModifyTime = productModifyTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public void setProductTime(long productTime) {
        this.productTime = productTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
