/*
 * Mutable holder of eight login values: a role, user and IM identifiers, an IM token, a company
 * name, an account version string and two day counts. Each field has a plain getter and setter,
 * with no validation or derived state. Fields that were never set read as 0 or null.
 */
package com.vellevan.laikeyi.view.login.bean;

public class LoginBean {

    private int role;
    private String userId;
    /**
     * Both day counts are stored as given; nothing here keeps them consistent with each other or
     * non-negative.
     */
    private int permissionLeftDays;
    private int permissionUseDays;
    private String companyFullName;
    private String imToken;
    private String accountVersion;
    private String imUserId;

    public String getAccountVersion() {
        return accountVersion;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public String getImToken() {
        return imToken;
    }

    public String getImUserId() {
        return imUserId;
    }

    public int getPermissionLeftDays() {
        return permissionLeftDays;
    }

    public int getPermissionUseDays() {
        return permissionUseDays;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountVersion(String accountVersion) {
        this.accountVersion = accountVersion;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setPermissionLeftDays(int permissionLeftDays) {
        this.permissionLeftDays = permissionLeftDays;
    }

    public void setPermissionUseDays(int permissionUseDays) {
        this.permissionUseDays = permissionUseDays;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
