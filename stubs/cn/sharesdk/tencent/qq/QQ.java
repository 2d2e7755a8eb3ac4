// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). No service here: every share reports an honest
// "not available here" error to its PlatformActionListener; nothing is sent anywhere.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** QQ friends. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
