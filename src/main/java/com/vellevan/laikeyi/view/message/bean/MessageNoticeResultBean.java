/*
 * Pairs the official and system notice summaries into one object that
 * MessageFragment.showMessageNotice receives over EventBus. Either field may be null, and then
 * that header section keeps whatever it showed before.
 */
package com.vellevan.laikeyi.view.message.bean;

public class MessageNoticeResultBean {

    /**
     * officialMessage : {"content":"尊敬的先生/女士，您申请的架构信息审核通过，已经创建成功。","unReadNum":1}
     * systemMessage : {"content":"尊敬的先生/女士，您申请的架构信息审核通过，已经创建成功。","unReadNum":1}
     */

    private MessageNoticeBean officialMessage;
    private MessageNoticeBean systemMessage;

    public MessageNoticeBean getOfficialMessage() {
        return officialMessage;
    }

    public MessageNoticeBean getSystemMessage() {
        return systemMessage;
    }

    public void setOfficialMessage(MessageNoticeBean officialMessage) {
        this.officialMessage = officialMessage;
    }

    public void setSystemMessage(MessageNoticeBean systemMessage) {
        this.systemMessage = systemMessage;
    }
}
