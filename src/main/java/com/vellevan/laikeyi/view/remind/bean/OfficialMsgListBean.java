/*
 * Carries a total count and a list of OfficialMsgBean items, storing and returning them without
 * checks, so the count may be zero and the list may be null.
 */
package com.vellevan.laikeyi.view.remind.bean;

import java.util.List;

public class OfficialMsgListBean {

    private int totalCount;
    private List<OfficialMsgBean> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OfficialMsgBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<OfficialMsgBean> messageList) {
        this.messageList = messageList;
    }
}
