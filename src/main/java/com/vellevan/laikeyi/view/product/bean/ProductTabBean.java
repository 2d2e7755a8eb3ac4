/*
 * Immutable pair of a tab title and an item count, both fixed in the constructor; ProductTabLayout
 * shows the count above the title.
 */
package com.vellevan.laikeyi.view.product.bean;

/**
 * 产品中心的一个页签：标题和该类产品的数量。
 */
public class ProductTabBean {

    private String title;
    private int count;

    public ProductTabBean(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
