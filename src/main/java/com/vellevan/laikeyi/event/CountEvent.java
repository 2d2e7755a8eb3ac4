/*
 * Immutable carrier of one reply count, set at construction and only read afterwards.
 */
package com.vellevan.laikeyi.event;

/**
 * 问答回复数变化事件：count 为最新回复数。
 */
public class CountEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
