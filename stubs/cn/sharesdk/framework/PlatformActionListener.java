// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). Here the stand-in takes the share itself: Platform.share keeps
// the params (the last share per platform, in memory) and reports completion; nothing is sent.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of a platform action (here: a share), called on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
