/*
 * Immutable carrier of one string value, set at construction and exposed through a getter.
 */
package com.vellevan.laikeyi.event;

/**
 * 带值的通知事件，如 "refresh" 表示消息需要刷新。
 */
public class ValueEvent {
    private String value;

    public ValueEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
