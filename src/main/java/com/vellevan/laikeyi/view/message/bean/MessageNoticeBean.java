/*
 * Carries one notice channel's latest message text and unread count;
 * MessageFragment.showMessageNotice treats a count of 0 as no messages and hides the badge, so the
 * int default of 0 reads as empty.
 */
package com.vellevan.laikeyi.view.message.bean;

public class MessageNoticeBean {

    /**
     * content : 尊敬的先生/女士，您申请的架构信息审核通过，已经创建成功。
     * unReadNum : 1
     */

    private String content;
    private int unReadNum;

    public String getContent() {
        return content;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
