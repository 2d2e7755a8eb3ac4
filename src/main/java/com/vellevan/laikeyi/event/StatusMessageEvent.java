/*
 * Immutable pair of a refresh flag and a change description, both set in the constructor and only
 * read afterwards.
 */
package com.vellevan.laikeyi.event;

/**
 * 客户信息变更事件：enabled 表示列表是否需刷新，message 说明变更（如 "modify" 备注修改）。
 */
public class StatusMessageEvent {
    private boolean enabled;
    private String message;

    public StatusMessageEvent(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }
}
