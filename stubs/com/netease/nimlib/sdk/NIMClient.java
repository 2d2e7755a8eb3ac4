// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.AuthServiceImpl;
import com.netease.nimlib.impl.MsgServiceImpl;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.impl.TeamServiceImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;

/** Entry point: init, the services, the online status. */
public class NIMClient {

    private static final AuthServiceImpl AUTH = new AuthServiceImpl();
    private static final MsgServiceImpl MSG = new MsgServiceImpl();
    private static final TeamServiceImpl TEAM = new TeamServiceImpl();

    /**
     * Starts the SDK. With a saved LoginInfo (non-empty account and token) the account is logged
     * in again at once, as the real SDK's automatic login does.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimCore core = NimCore.get();
        core.init(context, options == null ? null : options.statusBarNotificationConfig);
        if (AuthServiceImpl.isValid(loginInfo)) {
            core.login(loginInfo.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return (T) AUTH;
        }
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return (T) MSG;
        }
        if (clazz == TeamService.class) {
            return (T) TEAM;
        }
        // Any other service interface throws here, while the real SDK also hands out user, friend,
        // system-message and other services.
        throw new IllegalArgumentException("service not available in the NIM stand-in: " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimCore.get().setNotificationConfig(config);
    }
}
