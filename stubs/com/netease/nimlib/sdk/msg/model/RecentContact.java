// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.msg.model;

/** One recent session: the other account and the session's last message. */
public interface RecentContact {
    String getContactId();

    /** text of the last message */
    String getContent();

    /** time of the last message, ms */
    long getTime();

    int getUnreadCount();
}
