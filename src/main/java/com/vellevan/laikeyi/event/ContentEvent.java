/*
 * Immutable carrier of one order status string.
 */
package com.vellevan.laikeyi.event;

/**
 * 订单内容变更事件：content 为变更后的订单状态（如 "20" 已发货，"50" 退款处理），无参时表示整体刷新。
 */
public class ContentEvent {

    /**
     * Starts empty so the no-argument form never yields null.
     */
    private String content = "";

    public ContentEvent() {
    }

    public ContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
