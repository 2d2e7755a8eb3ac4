/*
 * Holds one question as plain state: who added it and when, its title and content, flags and
 * counters, and the photos attached to it, with no logic beyond getters and setters. It is
 * Serializable so a whole instance can travel in an Intent extra; QuestionCommentAddActivity reads
 * it back from the "questionBean" extra and uses only its question id. The nested Photo type is
 * Serializable too, because serializing the outer object also writes each element of photoList.
 */
package com.vellevan.laikeyi.view.question.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

    /**
     * Kept as a long, unlike the int ids and counters; nothing in this class turns it into a date.
     */
    private long addTime;
    private int addUserId;
    private String addUserName;
    private String addUserLogo;
    /**
     * The all-capitals name is also the property name its getter and setter expose, so code that
     * looks the property up by name must use this exact spelling.
     */
    private String ADDUSERCOMPANY;
    private String content;
    private int questionId;
    private String title;
    /**
     * isTop and isSlove are ints rather than booleans, and nothing here limits them to any range
     * of values.
     */
    private int isTop;
    private int isSlove;
    private String catTypeName;
    private String source;
    private int catId;
    /**
     * A stored count; it is not derived from photoList or from any list of replies.
     */
    private int replyNum;
    private String netId;
    private int position;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsSlove() {
        return isSlove;
    }

    public void setIsSlove(int isSlove) {
        this.isSlove = isSlove;
    }

    public String getCatTypeName() {
        return catTypeName;
    }

    public void setCatTypeName(String catTypeName) {
        this.catTypeName = catTypeName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getADDUSERCOMPANY() {
        return ADDUSERCOMPANY;
    }

    public void setADDUSERCOMPANY(String ADDUSERCOMPANY) {
        this.ADDUSERCOMPANY = ADDUSERCOMPANY;
    }

    /**
     * May be null until setPhotoList is called; the getter returns the stored list itself, so
     * changes made through it show up in this bean.
     */
    private List<Photo> photoList;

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

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Static, so it can be created and serialized without an outer QuestionBean;
     * QuestionSearchBean reuses this type for its own photo lists.
     */
    public static class Photo implements Serializable {
        /**
         * The field keeps the spelling pictrue, and its getter and setter follow it.
         */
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
