// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A custom notification pushed by the server; its content is a JSON text. */
public class CustomNotification implements Serializable {
    private String content;

    public CustomNotification() {
    }

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
