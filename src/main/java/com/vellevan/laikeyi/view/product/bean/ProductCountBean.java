/*
 * Carries four product counts as plain ints, each 0 until its setter runs. No totals are computed
 * here, so totalProducts is not checked against the other three.
 */
package com.vellevan.laikeyi.view.product.bean;

public class ProductCountBean {
    private int newArriveProducts;
    private int promotionProducts;
    private int stockLackProducts;
    private int totalProducts; // 商品总数量

    public int getNewArriveProducts() {
        return newArriveProducts;
    }

    public int getPromotionProducts() {
        return promotionProducts;
    }

    public int getStockLackProducts() {
        return stockLackProducts;
    }

    public int getTotalProducts() {
        return totalProducts;
    }

    public void setNewArriveProducts(int newArriveProducts) {
        this.newArriveProducts = newArriveProducts;
    }

    public void setPromotionProducts(int promotionProducts) {
        this.promotionProducts = promotionProducts;
    }

    public void setStockLackProducts(int stockLackProducts) {
        this.stockLackProducts = stockLackProducts;
    }

    /**
     * Stores the value as given; negative or inconsistent counts are accepted.
     */
    public void setTotalProducts(int totalProducts) {
        this.totalProducts = totalProducts;
    }
}
