// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk;

/** Result codes passed to RequestCallback.onFailed / RequestCallbackWrapper.onResult. */
public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** account or token rejected at login */
    public static final int RES_EPASSWORD = 302;
    /** the call needs a logged-in account */
    public static final int RES_FORBIDDEN = 403;
    /** a local exception (see the Throwable) */
    public static final int RES_EXCEPTION = 1000;
}
