// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Logs the account in. The stand-in has no NetEase server to ask: a non-empty account and
     * token succeed (code 200), anything else fails with ResponseCode.RES_EPASSWORD (302).
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
