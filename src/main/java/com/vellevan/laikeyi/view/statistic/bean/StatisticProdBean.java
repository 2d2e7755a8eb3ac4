/*
 * Describes one accessed product for the statistics views: its identifiers, name, image and access
 * totals, stored as set and returned unchanged.
 */
package com.vellevan.laikeyi.view.statistic.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and each field is an int or a String, so default Java serialization
 * covers the whole object.
 */
public class StatisticProdBean implements Serializable{

    /**
     * Fixed key string exposed as a public constant; the class's own methods never read it.
     */
    public static final String SERIALIZABLE_NAME = "statistic_prod_bean";

    private int companyId;
    /**
     * isCompanyCust is an int here, while the visitor record's field of the same name is a String.
     */
    private int isCompanyCust;
    private String lastAccessTime;
    private String prodImage;
    private String productId;
    private String productNm;
    private int totalAccessNum;

    public int getCompanyId() {
        return companyId;
    }

    public int getIsCompanyCust() {
        return isCompanyCust;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public String getProdImage() {
        return prodImage;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductNm() {
        return productNm;
    }

    public int getTotalAccessNum() {
        return totalAccessNum;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setIsCompanyCust(int isCompanyCust) {
        this.isCompanyCust = isCompanyCust;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setProdImage(String prodImage) {
        this.prodImage = prodImage;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    public void setTotalAccessNum(int totalAccessNum) {
        this.totalAccessNum = totalAccessNum;
    }
}
