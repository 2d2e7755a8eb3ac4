/*
 * Immutable title/content pair: both values are fixed by the constructor and can only be read
 * afterwards.
 */
package com.vellevan.laikeyi.view.coupon.bean;

/**
 * 优惠券详情中的一行信息：标题与内容，如 "发放数量" / "100"。
 */
public class FuncBean {

    private String title;
    private String content;

    public FuncBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
