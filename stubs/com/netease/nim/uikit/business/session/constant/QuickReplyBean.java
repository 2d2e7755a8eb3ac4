// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.business.session.constant;

import java.io.Serializable;

/** The user's three quick replies (server JSON {textContent1, textContent2, textContent3}). */
public class QuickReplyBean implements Serializable {
    private String textContent1;
    private String textContent2;
    private String textContent3;

    public String getTextContent1() {
        return textContent1;
    }

    public void setTextContent1(String textContent1) {
        this.textContent1 = textContent1;
    }

    public String getTextContent2() {
        return textContent2;
    }

    public void setTextContent2(String textContent2) {
        this.textContent2 = textContent2;
    }

    public String getTextContent3() {
        return textContent3;
    }

    public void setTextContent3(String textContent3) {
        this.textContent3 = textContent3;
    }
}
