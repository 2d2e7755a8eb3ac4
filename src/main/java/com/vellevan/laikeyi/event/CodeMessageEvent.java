/*
 * Immutable carrier posted to subscribers: an int code naming which profile item changed, and an
 * optional text value.
 */
package com.vellevan.laikeyi.event;

/**
 * 个人信息变更事件：code 表示变更的项目（1-5 资料项，6 头像，8 绑定账号），message 为新值。
 */
public class CodeMessageEvent {

    private int code;
    private String message;

    /**
     * message stays null with this constructor.
     */
    public CodeMessageEvent(int code) {
        this.code = code;
    }

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
