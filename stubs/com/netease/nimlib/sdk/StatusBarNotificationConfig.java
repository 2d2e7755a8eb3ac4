// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk;

import android.app.Activity;

/**
 * Status-bar notification settings for incoming messages. The stand-in keeps them (see
 * NIMClient.updateStatusBarNotificationConfig); it receives no messages from outside, so it never
 * raises a notification itself.
 */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean titleOnlyShowAppName = false;
    /** activity opened when a notification is tapped */
    public Class<? extends Activity> notificationEntrance;
    /** true: one notification for all sessions; false: one per session */
    public boolean notificationFolded = true;
}
