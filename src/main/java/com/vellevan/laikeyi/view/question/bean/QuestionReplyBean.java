/*
 * Holds one reply to a question: its author, content, praise state and count, the user it points
 * to, and its photos. Like QuestionBean it is Serializable, and it embeds a QuestionBean, so a
 * reply can travel in an Intent together with its question; both that field's type and the nested
 * Photo type must stay Serializable for that to work.
 */
package com.vellevan.laikeyi.view.question.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionReplyBean implements Serializable{

    /**
     * Set to 0 explicitly, which is also the default an int field gets; the other ids here start
     * at 0 implicitly.
     */
    private int replyId=0;
    private String addUserCompany;
    private int addUserId;
    private String addUserLogo;
    private String addUserName;
    private String content;
    /**
     * An int flag kept beside praiseNum; the two are stored separately and nothing here keeps them
     * in step.
     */
    private int isPraise;
    private int praiseNum;
    private int questionId;
    /**
     * replyToUserName and reply_to are separate fields, a name and an int, and setting one does
     * not change the other.
     */
    private String replyToUserName;
    private int reply_to;
    private String source;
    private long addTime;
    private List<Photo> photoList;
    /**
     * Typed as QuestionBean, which is Serializable; a non-serializable object stored here would
     * make writing the reply fail at runtime.
     */
    private QuestionBean questionBean;

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public String getAddUserCompany() {
        return addUserCompany;
    }

    public void setAddUserCompany(String addUserCompany) {
        this.addUserCompany = addUserCompany;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public String getAddUserLogo() {
        return addUserLogo;
    }

    public void setAddUserLogo(String addUserLogo) {
        this.addUserLogo = addUserLogo;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public int getReply_to() {
        return reply_to;
    }

    public void setReply_to(int reply_to) {
        this.reply_to = reply_to;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * A separate copy of QuestionBean.Photo with the same two fields; the types are not
     * interchangeable, so a list of one cannot be assigned to a field typed with the other.
     */
    public static class Photo implements Serializable {

        private String pictrue;
        private String thumbnail;

        public String getPictrue() {
            return pictrue;
        }

        public void setPictrue(String pictrue) {
            this.pictrue = pictrue;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
