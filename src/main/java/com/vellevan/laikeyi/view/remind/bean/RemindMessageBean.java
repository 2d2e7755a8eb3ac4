/*
 * Groups a list of reminders with two counters, the total count and the unread count. It only
 * stores and returns them, so a missing list or zero counts pass through unchanged.
 */
package com.vellevan.laikeyi.view.remind.bean;

import java.util.List;

/**
 * 消息列表信息
 */
public class RemindMessageBean {

    private int totalCount;
    private int unReadNum;
    private List<RemindBean> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public List<RemindBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<RemindBean> messageList) {
        this.messageList = messageList;
    }
}
