/*
 * Describes one product category for ProductCategoryAdapter, which shows only its title and its
 * prodNumber count. The remaining fields are stored and returned unchanged.
 */
package com.vellevan.laikeyi.view.product.bean;

public class ProductCategoryBean {
    /**
     * Array of child ids; the getter and setter pass the same array reference, so edits to it are
     * shared with the caller.
     */
    private int[] children;
    private int innerLeveId;
    private boolean isLeaf;
    private int levelId;
    private int orderCode;
    private int photoLibraryId;
    /**
     * Shown as text next to the title; defaults to 0 when never set.
     */
    private int prodNumber;
    private String title;

    public int[] getChildren() {
        return children;
    }

    public int getInnerLeveId() {
        return innerLeveId;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public int getPhotoLibraryId() {
        return photoLibraryId;
    }

    public int getProdNumber() {
        return prodNumber;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsLeaf() {
        return isLeaf;
    }

    public void setChildren(int[] children) {
        this.children = children;
    }

    public void setInnerLeveId(int innerLeveId) {
        this.innerLeveId = innerLeveId;
    }

    public void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public void setPhotoLibraryId(int photoLibraryId) {
        this.photoLibraryId = photoLibraryId;
    }

    public void setProdNumber(int prodNumber) {
        this.prodNumber = prodNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
