// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** The app's customisation of a chat screen, passed in the intent extra "customization". */
public class SessionCustomization implements Serializable {
    /** source of the quick replies offered under the input box; null: no quick replies */
    public QuickReplyProvider quickReplyProvider;
}
