// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** IM account and token (both handed out by the company server at log-in). */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
