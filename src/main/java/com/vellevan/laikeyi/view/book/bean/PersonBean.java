/*
 * Serializable record for one person in the address book, holding ids, contact fields, company and
 * location text, and status values kept as ints. Two derived getters build display lines:
 * getCompanyAndPosition joins company name and position, and getProviceAndCity joins province and
 * city, putting a middle dot between the two parts when both are present. firstLetter starts as an
 * empty string, while every other String field starts as null.
 */
package com.vellevan.laikeyi.view.book.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonBean implements Serializable {

    /**
     * userId is the value the screens pass as the "id" extra when they open
     * CustomerDetailActivity.
     */
    private int userId;
    private String userName;
    private String userLogo;
    private int accountId;
    private String mobile;
    private String email;
    private int isCustomer;
    private int readStatus;
    private int custRelId;
    private String position;
    private String companyName;
    private String headDisplayName;
    private String joinTime;
    /**
     * Starts empty so that getFirstLetter returns "" rather than null until the setter replaces
     * it; setFirstLetter(null) gives up that default.
     */
    private String firstLetter = "";
    /**
     * This is a separate field from companyName, and neither derived getter reads it.
     */
    private String company;
    private String province;
    private String city;

    public int getAccountId() {
        return accountId;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so a missing part simply drops out. For
     * example, companyName "Acme" with position "Sales" gives "Acme·Sales", position "Sales" alone
     * gives "Sales", and neither gives "", never null.
     */
    public String getCompanyAndPosition() {
        String info = "";
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(position)){
            info = companyName+"·"+position;
        }else if (!TextUtils.isEmpty(companyName)){
            info = companyName;
        }else if (!TextUtils.isEmpty(position)){
            info = position;
        }

        return info;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCustRelId() {
        return custRelId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getHeadDisplayName() {
        return headDisplayName;
    }

    public int getIsCustomer() {
        return isCustomer;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Follows the same rule using province and city: "Guangdong" with "Shenzhen" gives
     * "Guangdong·Shenzhen", a lone city gives just the city, and both empty give "".
     */
    public String getProviceAndCity() {
        String info = "";
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            info = province + "·" + city;
        } else if (!TextUtils.isEmpty(province)) {
            info = province;
        } else if (!TextUtils.isEmpty(city)) {
            info = city;
        }
        return info;
    }

    public String getProvince() {
        return province;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustRelId(int custRelId) {
        this.custRelId = custRelId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setHeadDisplayName(String headDisplayName) {
        this.headDisplayName = headDisplayName;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
