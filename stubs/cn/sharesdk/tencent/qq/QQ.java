// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). Here the stand-in takes the share itself: Platform.share keeps
// the params (the last share per platform, in memory) and reports completion; nothing is sent.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** QQ friends. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
