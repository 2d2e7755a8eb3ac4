/*
 * Holds a company's profile: contact details, names, domain and website, logo and icon,
 * verification state and industry labels. Most getters return the stored value. The two industry
 * getters instead split a comma-separated string at each call, so callers get a fresh array, or
 * null when the source string is null or empty. Setters take the raw comma-separated string.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

    private String accountEmail;
    private String accountMobile;
    private String appIcon;
    private String appPhone;
    /**
     * Declared as Object, so any value supplied is kept as is. For Java serialization of the whole
     * object to succeed, that runtime value must itself be serializable.
     */
    private Object compAddrVerfiedImage;
    private String deskName;
    private String domain;
    private String fullName;
    private String industry;
    private String industryColor;
    private String industryIds;
    /**
     * Verification state as an int rather than a boolean; an unset value reads 0.
     */
    private int isCompAddrVerfied;
    private String isOpenTrade;
    private String logo;
    private String visiable;
    private String website;

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPhone() {
        return appPhone;
    }

    public Object getCompAddrVerfiedImage() {
        return compAddrVerfiedImage;
    }

    public String getDeskName() {
        return deskName;
    }

    public String getDomain() {
        return domain;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Splits on every comma at each call. "a,b" gives ["a","b"], and a string with no comma gives
     * a one-element array. String.split drops trailing empty parts, so "a,b," also gives
     * ["a","b"], while spaces are kept, so "a, b" gives ["a"," b"]. Null or empty input returns
     * null, not an empty array, so callers must check for null.
     */
    public String[] getIndustry() {
        String[] array = null;
        if(!TextUtils.isEmpty(industry)){
            array = industry.split(",");
        }
        return array;
    }

    /**
     * Uses the same split rule as getIndustry. The two arrays are built separately, so nothing
     * guarantees they have equal lengths.
     */
    public String[] getIndustryColor() {
        String[] array = null;
        if(!TextUtils.isEmpty(industryColor)){
            array = industryColor.split(",");
        }
        return array;
    }

    public String getIndustryIds() {
        return industryIds;
    }

    public int getIsCompAddrVerfied() {
        return isCompAddrVerfied;
    }

    public String getIsOpenTrade() {
        return isOpenTrade;
    }

    public String getLogo() {
        return logo;
    }

    public String getVisiable() {
        return visiable;
    }

    public String getWebsite() {
        return website;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppPhone(String appPhone) {
        this.appPhone = appPhone;
    }

    public void setCompAddrVerfiedImage(Object compAddrVerfiedImage) {
        this.compAddrVerfiedImage = compAddrVerfiedImage;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryColor(String industryColor) {
        this.industryColor = industryColor;
    }

    public void setIndustryIds(String industryIds) {
        this.industryIds = industryIds;
    }

    public void setIsCompAddrVerfied(int isCompAddrVerfied) {
        this.isCompAddrVerfied = isCompAddrVerfied;
    }

    public void setIsOpenTrade(String isOpenTrade) {
        this.isOpenTrade = isOpenTrade;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setVisiable(String visiable) {
        this.visiable = visiable;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
