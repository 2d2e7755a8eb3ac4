/*
 * Key/value entity stored through ConfigBeanDao: cd is the primary key and decode is the value,
 * which may be null. The no-arg constructor lets an empty instance be filled through the setters.
 */
package com.vellevan.laikeyi.view.home.bean;

/**
 * 服务器下发的一条配置：cd 为键，decode 为值 (地址模板中的 "@" 由调用方替换)。
 */
public class ConfigBean {

    private String cd;
    private String decode;

    public ConfigBean() {
    }

    public ConfigBean(String cd, String decode) {
        this.cd = cd;
        this.decode = decode;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }
}
