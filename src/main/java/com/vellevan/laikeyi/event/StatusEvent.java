/*
 * Immutable carrier of one flag that tells contact-list subscribers whether to reload.
 */
package com.vellevan.laikeyi.event;

/**
 * 客户状态变更（拉黑、移出黑名单、分组等）事件，enabled 为 true 时通讯录刷新。
 */
public class StatusEvent {
    private boolean enabled;

    public StatusEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
