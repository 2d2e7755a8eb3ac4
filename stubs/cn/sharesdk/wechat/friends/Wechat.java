// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). Here the stand-in takes the share itself: Platform.share keeps
// the params (the last share per platform, in memory) and reports completion; nothing is sent.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** WeChat friends. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
