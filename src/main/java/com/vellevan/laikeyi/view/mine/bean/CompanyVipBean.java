/*
 * Holds one VIP level's display data as plain strings: a level, a name, two icon paths and an
 * explanation given as a type, a URL and text content. Every getter and setter reads or writes its
 * matching field directly with no checks, so any value may be null until it is set.
 */
package com.vellevan.laikeyi.view.mine.bean;

public class CompanyVipBean {

    private String vipLevel;
    private String vipName;
    private String vipIconPath;
    private String vipSmallIconPath;
    /**
     * Kept as a plain string next to explainUrl and explainContent; the bean itself does not
     * enforce which of those two is filled for a given type.
     */
    private String explainType;
    private String explainUrl;
    private String explainContent;

    public String getExplainContent() {
        return explainContent;
    }

    public String getExplainType() {
        return explainType;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public String getVipIconPath() {
        return vipIconPath;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipSmallIconPath() {
        return vipSmallIconPath;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public void setExplainType(String explainType) {
        this.explainType = explainType;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public void setVipIconPath(String vipIconPath) {
        this.vipIconPath = vipIconPath;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipSmallIconPath(String vipSmallIconPath) {
        this.vipSmallIconPath = vipSmallIconPath;
    }
}
