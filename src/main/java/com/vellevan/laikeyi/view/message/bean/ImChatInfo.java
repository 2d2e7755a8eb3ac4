/*
 * Plain data holder for one chat contact's profile, with public fields read and written directly;
 * USERID is numeric while every other field is a string.
 */
package com.vellevan.laikeyi.view.message.bean;

public class ImChatInfo {
    /**
     * BLACKSTATUS : 0为不是黑名单 ，1为黑名单
     */

    public int USERID;

    public String REALNAME;

    public String MOBILE;

    public String NAME;

    public String COMPNM;

    public String COMPID;

    public String NICKNAME;

    public String POSITION;

    public String REMARK;

    public String BLACKSTATUS;

    public String logourl;
}
