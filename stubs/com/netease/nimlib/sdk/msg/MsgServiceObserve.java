// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** register=true adds the observer, false removes that same instance. Events come on the main thread. */
public interface MsgServiceObserve {
    /** Messages from other accounts (none reach the stand-in: it has no server). */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Status changes of messages (sending, success, fail). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** Recent sessions that changed (new message, unread count cleared). */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register);

    /** Custom (system) notifications from the server (none reach the stand-in). */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
