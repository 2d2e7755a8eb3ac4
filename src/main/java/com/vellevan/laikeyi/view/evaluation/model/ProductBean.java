/*
 * Holds a product as listed for sale: names, brand, several price strings, sales, location,
 * photos, share link, sale and promotion state, and company verification state. It also nests two
 * summaries: CommentItemBean, a list of CompanySeq entries with a length, and CommentNumBean, two
 * comment counts. All values are stored as given with no conversion, so prices and sales stay
 * strings and unset ints read 0.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {

    private String addrCd;
    private String brandName;
    private String cityName;
    private CommentItemBean commentItem;
    private CommentNumBean commentNum;
    /**
     * Typed as Object, like photoPath, so whatever value is supplied is kept. Serializing a
     * ProductBean also needs those runtime values to be serializable.
     */
    private Object compAddrVerfiedImage;
    /**
     * discountPrice, price and productPrice are all strings, so no rounding or numeric parsing
     * happens here. Code that compares or sums them must parse them first.
     */
    private String discountPrice;
    private int isCompAddrVerfied;
    /**
     * isOnSale, isPromotion and isCompAddrVerfied are ints used as states; no set of allowed
     * values is enforced here.
     */
    private int isOnSale;
    private int isPromotion;
    private Object photoPath;
    private String price;
    private int productId;
    private String productName;
    private String productPhoto;
    private String productPrice;
    private String productSales;
    private long productTime;
    private String provinceName;
    private String shareUrl;
    private String thumbnail;
    private String title;

    public String getAddrCd() {
        return addrCd;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show up in this
     * product.
     */
    public CommentItemBean getCommentItem() {
        return commentItem;
    }

    public CommentNumBean getCommentNum() {
        return commentNum;
    }

    public Object getCompAddrVerfiedImage() {
        return compAddrVerfiedImage;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getIsCompAddrVerfied() {
        return isCompAddrVerfied;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public Object getPhotoPath() {
        return photoPath;
    }

    public String getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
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

    public String getProvinceName() {
        return provinceName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setAddrCd(String addrCd) {
        this.addrCd = addrCd;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentItem(CommentItemBean commentItem) {
        this.commentItem = commentItem;
    }

    public void setCommentNum(CommentNumBean commentNum) {
        this.commentNum = commentNum;
    }

    public void setCompAddrVerfiedImage(Object compAddrVerfiedImage) {
        this.compAddrVerfiedImage = compAddrVerfiedImage;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setIsCompAddrVerfied(int isCompAddrVerfied) {
        this.isCompAddrVerfied = isCompAddrVerfied;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setPhotoPath(Object photoPath) {
        this.photoPath = photoPath;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same shape as CompanyEvaluation (a length and a list of CompanySeq), but nested here so it
     * serializes as part of the product. length is not derived from the list.
     */
    public static class CommentItemBean implements Serializable {

        private int length;
        private List<CompanySeq> commentRsList;

        public List<CompanySeq> getCommentRsList() {
            return commentRsList;
        }

        public int getLength() {
            return length;
        }

        public void setCommentRsList(List<CompanySeq> commentRsList) {
            this.commentRsList = commentRsList;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    /**
     * Two comment counts, newNum and total, stored independently; nothing here checks that newNum
     * is at most total.
     */
    public static class CommentNumBean implements Serializable {

        private int newNum;
        private int total;

        public int getNewNum() {
            return newNum;
        }

        public int getTotal() {
            return total;
        }

        public void setNewNum(int newNum) {
            this.newNum = newNum;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
