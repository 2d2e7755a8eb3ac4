// Part of the NetEase NIM (云信) SDK stand-in (the real SDK is not served in the version the app
// calls and needs a device and NetEase servers): its in-memory state, no network.
package com.netease.nimlib.impl;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Log-in without a NetEase server: the account and token the company server handed out are taken
 * as they are; an empty account or token is refused.
 */
public class AuthServiceImpl implements AuthService, AuthServiceObserver {

    public static boolean isValid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        SimpleFuture<LoginInfo> future = new SimpleFuture<>();
        NimCore core = NimCore.get();
        if (isValid(info)) {
            core.login(info.getAccount());
            future.finish(ResponseCode.RES_SUCCESS, info, null);
        } else {
            core.setStatus(StatusCode.PWD_ERROR);
            future.finish(ResponseCode.RES_EPASSWORD, null, null);
        }
        return future;
    }

    @Override
    public void logout() {
        NimCore.get().logout();
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCore.get().statusObservers.register(observer, register);
    }
}
