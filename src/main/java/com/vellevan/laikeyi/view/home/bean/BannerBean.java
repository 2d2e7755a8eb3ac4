/*
 * Single-field holder for a home banner's image address, with a getter and a setter.
 */
package com.vellevan.laikeyi.view.home.bean;

/**
 * 首页轮播图项：thumb1 为图片地址。
 */
public class BannerBean {
    private String thumb1;

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }
}
