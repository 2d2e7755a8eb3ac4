/*
 * Mutable holder for a login name and a password string. It keeps exactly what is set and does no
 * checking or encoding of its own.
 */
package com.vellevan.laikeyi.view.login.bean;

/**
 * 体验账号：loginByCode.do 返回的登录名与密码（明文，登录前再加密）。
 */
public class UExperienceLoginBean {
    private String userNm;
    private String password;

    public String getUserNm() {
        return userNm;
    }

    public void setUserNm(String userNm) {
        this.userNm = userNm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
