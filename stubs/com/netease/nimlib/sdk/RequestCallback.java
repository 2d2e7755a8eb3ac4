// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk;

/** Result of an asynchronous call; delivered on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
