/*
 * Provides the single-chat session customization, which is created lazily once and then shared.
 * Its quick-reply provider reads the saved replies from SpUtils on every request and falls back to
 * three default strings from resources. init only forces that creation early.
 */
package com.netease.nim.uikit.session;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.model.session.QuickReplyProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.constant.QuickReplyBean;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.vellevan.laikeyi.R;

/**
 * 会话窗口的定制：单聊界面带快捷回复
 */
public class SessionHelper {

    /**
     * Built lazily by getP2pCustomization and reused for every later call.
     */
    private static SessionCustomization p2pCustomization;

    public static void init() {
        getP2pCustomization();
    }

    /**
     * 单聊界面的定制，由 ChatActivity.start 放进 intent
     */
    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            p2pCustomization.quickReplyProvider = new StoredQuickReplies();
        }
        return p2pCustomization;
    }

    /**
     * 快捷回复：取本地保存的（服务器下发或设置页保存的 "quick_reply_key"），没有时用默认的三条
     */
    private static class StoredQuickReplies implements QuickReplyProvider {
        @Override
        public QuickReplyBean getQuickReply() {
            String stored = SpUtils.getString("quick_reply_key");
            // An empty or missing value skips parsing, and a value that parses to null also
            // reaches the default branch below.
            QuickReplyBean bean = TextUtils.isEmpty(stored) ? null : JSON.parseObject(stored, QuickReplyBean.class);
            if (bean == null) {
                // Needs NimCache.setContext to have run first; otherwise the context is null and
                // reading the strings fails.
                Context context = NimCache.getContext();
                bean = new QuickReplyBean();
                bean.setTextContent1(context.getString(R.string.auto_replay_default_1));
                bean.setTextContent2(context.getString(R.string.auto_replay_default_2));
                bean.setTextContent3(context.getString(R.string.auto_replay_default_3));
            }
            return bean;
        }
    }
}
