/*
 * Serializable holder for one customer's profile. CustomerDetailPresenter fills it by parsing the
 * customer-info reply with fastjson, then hands it to the view inside the list's first row.
 */
package com.vellevan.laikeyi.view.customer.bean;

import java.io.Serializable;

/**
 * It must be Serializable because CustomerDetailBean, which is itself Serializable, keeps an
 * instance in its userBean field.
 */
public class CustomerBean implements Serializable{


    private String province;
    private String custRelId;
    private String city;
    private String userName;
    private String userLogo;
    private String mobile;
    private String email;
    private String position;
    private String companyName;
    private String notes;
    /**
     * userId is a primitive int, so it reads 0 when a parsed reply has no value for it, while
     * every String field here stays null in that case.
     */
    private int userId;

    public String getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }

    public int getIsWorkmate() {
        return isWorkmate;
    }

    public void setIsWorkmate(int isWorkmate) {
        this.isWorkmate = isWorkmate;
    }

    /**
     * isCustomer is held as a String and isWorkmate as an int, so a check on one cannot be written
     * the same way as a check on the other.
     */
    private String isCustomer;
    private int isWorkmate;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private String signature; //签名

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    private String customerType;

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    private String isBlack;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCustRelId() {
        return custRelId;
    }

    public void setCustRelId(String custRelId) {
        this.custRelId = custRelId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
