// Part of the NetEase NIM (云信) SDK stand-in (the real SDK is not served in the version the app
// calls and needs a device and NetEase servers): its in-memory state, no network.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A recent session; callers get copies, so what they hold does not change under them. */
public class RecentContactImpl implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    String content;
    long time;
    int unreadCount;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    RecentContactImpl copy() {
        RecentContactImpl c = new RecentContactImpl(contactId, sessionType);
        c.content = content;
        c.time = time;
        c.unreadCount = unreadCount;
        return c;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
