/*
 * Holds a message's title, description, image reference, HTML body and a long creation date,
 * exposed through getters and setters. Nothing here validates or derives a value, so any string
 * may be null and the date stays 0 if never set.
 */
package com.vellevan.laikeyi.view.remind.bean;

/**
 * 官方消息
 */
public class OfficialMsgBean {

    private String title;
    private String described;
    private String image;
    private String html;
    private long create_date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribed() {
        return described;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * The getter keeps the underscore, so a bean-style mapper sees the property as create_date.
     */
    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }
}
