// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). Here the stand-in takes the share itself: Platform.share keeps
// the params (the last share per platform, in memory) and reports completion; nothing is sent.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, QQ.NAME), or null. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equalsIgnoreCase(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equalsIgnoreCase(name)) {
            return new WechatMoments();
        }
        if (QQ.NAME.equalsIgnoreCase(name)) {
            return new QQ();
        }
        return null;
    }
}
