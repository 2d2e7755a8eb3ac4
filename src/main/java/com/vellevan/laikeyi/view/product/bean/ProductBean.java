/*
 * Holds one product row as parsed by ProductPresenter with JSON.parseArray and displayed by
 * ProductAdapter. Prices and the sales figure are kept as strings, and ProductAdapter tests and
 * compares them as text rather than as numbers. The activity list drives both the tag views and
 * whether a second, struck-through price is shown. Accessors only store and return values; nothing
 * is checked or converted here.
 */
package com.vellevan.laikeyi.view.product.bean;

import java.util.List;

public class ProductBean {
    /**
     * Shown as the main price, with productPrice struck through, when it is non-empty, differs
     * from productPrice and the activity list is a single "0" or "1"; otherwise the adapter
     * ignores it.
     */
    private String prodRealPrice;
    private int productId;
    private long productModifyTime;
    private String productName;
    private String productPhoto;
    private String productPrice;
    /**
     * Text, not a number; the adapter hides it when blank or exactly "0".
     */
    private String productSales;
    private long productTime;
    private int stockCount;
    private int type;
    /**
     * Passed through UrlBuilder.getImageUrl before loading.
     */
    private String thumbnail;
    private int isOnSale;
    private String brandName;
    /**
     * Codes "0" to "3" each switch on one tag view; null or empty shows no tags.
     */
    private List<String> productActivity;
    private String ProductDescription;

    public String getBrandName() {
        return brandName;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public String getProdRealPrice() {
        return prodRealPrice;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getProductActivity() {
        return productActivity;
    }

    public String getProductDescription() {
        return ProductDescription;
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

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductSales() {
        return productSales;
    }

    public long getProductTime() {
        return productTime;
    }

    public int getStockCount() {
        return stockCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public void setProdRealPrice(String prodRealPrice) {
        this.prodRealPrice = prodRealPrice;
    }

    public void setProductActivity(List<String> productActivity) {
        this.productActivity = productActivity;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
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

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductSales(String productSales) {
        this.productSales = productSales;
    }

    public void setProductTime(long productTime) {
        this.productTime = productTime;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }
}
