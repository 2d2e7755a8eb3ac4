/*
 * Immutable carrier of an unread total, fixed at construction; position here holds that count.
 */
package com.vellevan.laikeyi.event;

/**
 * 未读消息总数变化事件：position 为未读数。
 */
public class PositionEvent {
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
