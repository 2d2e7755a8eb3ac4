// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages and recent sessions of the logged-in account (kept in memory). */
public interface MsgService {
    /** setChattingAccount: no session is open */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /** Stores the message and reports it to observeMsgStatus and observeRecentContact. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Recent sessions, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * Messages of the anchor's session older (QUERY_OLD) or newer (QUERY_NEW) than the anchor's
     * time; an anchor time of 0 with QUERY_OLD starts from the newest. At most limit messages,
     * in ascending time order when asc is true.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Deletes the recent session (reported to observeRecentContactDeleted); messages stay. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /** Deletes the session's messages; the recent session stays. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** The session open on screen: an account, "all" or MSG_CHATTING_ACCOUNT_NONE. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();
}
