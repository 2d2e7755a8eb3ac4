// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.constant.QuickReplyBean;

import java.io.Serializable;

/** Where the quick replies under the input box come from (set by the app in its customisation). */
public interface QuickReplyProvider extends Serializable {
    /** the current quick replies, or null */
    QuickReplyBean getQuickReply();
}
