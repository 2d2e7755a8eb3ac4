/*
 * Builds the SDKOptions used to start the NIM SDK, setting only a status-bar notification config
 * and leaving every other option at its default.
 */
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信SDK初始化配置
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        // A fresh options object is built on every call; nothing is cached.
        SDKOptions options = new SDKOptions();
        // 状态栏通知：响铃、震动，标题只显示应用名，按会话分别提醒
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = true;
        config.vibrate = true;
        config.titleOnlyShowAppName = true;
        config.notificationFolded = false;
        options.statusBarNotificationConfig = config;
        return options;
    }
}
