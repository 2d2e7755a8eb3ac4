/*
 * Holds today's and yesterday's product quantities alongside a percentage kept as a string. The
 * percentage is stored as received and not derived from the two counts here, so nothing keeps them
 * consistent.
 */
package com.vellevan.laikeyi.view.product.bean;

public class ProductSalesQuantity {
    private String percentage;
    private int todayProductQuantity;
    private int yesterdayProductQuantity;

    public String getPercentage() {
        return percentage;
    }

    public int getTodayProductQuantity() {
        return todayProductQuantity;
    }

    public int getYesterdayProductQuantity() {
        return yesterdayProductQuantity;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setTodayProductQuantity(int todayProductQuantity) {
        this.todayProductQuantity = todayProductQuantity;
    }

    public void setYesterdayProductQuantity(int yesterdayProductQuantity) {
        this.yesterdayProductQuantity = yesterdayProductQuantity;
    }
}
