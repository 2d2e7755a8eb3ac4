/*
 * Immutable carrier of a target page index, fixed at construction and read by subscribers.
 */
package com.vellevan.laikeyi.event;

/**
 * 列表回到顶部事件：index 标识目标页面（102 为问答列表）。
 */
public class IndexEvent {
    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
