// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.msg.constant;

/** Direction of MsgService.queryMessageListEx from its anchor. */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
