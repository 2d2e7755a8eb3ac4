/*
 * Holds one reply in a product comment's reply thread: who posted it, when, its text, and which
 * user it answers. Each field has a plain getter and setter with no checks, so unset int fields
 * read 0 and unset strings read null. CommentListBean groups these replies into a batch.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Reply time as a long, stored exactly as supplied; nothing here converts its unit or epoch.
     */
    private long addTime;
    private int addUserId;
    private String addUserLogo;
    private String addUserName;
    private int productCommentId;
    private String replyContent;
    private int replyId;
    /**
     * replyToUserId and replyToUserNm describe the user being answered, kept apart from addUserId
     * and addUserName, which describe the poster.
     */
    private int replyToUserId;
    private String replyToUserNm;

    public long getAddTime() {
        return addTime;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getAddUserLogo() {
        return addUserLogo;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public int getProductCommentId() {
        return productCommentId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getReplyToUserId() {
        return replyToUserId;
    }

    public String getReplyToUserNm() {
        return replyToUserNm;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public void setAddUserLogo(String addUserLogo) {
        this.addUserLogo = addUserLogo;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public void setProductCommentId(int productCommentId) {
        this.productCommentId = productCommentId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyToUserId(int replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setReplyToUserNm(String replyToUserNm) {
        this.replyToUserNm = replyToUserNm;
    }
}
