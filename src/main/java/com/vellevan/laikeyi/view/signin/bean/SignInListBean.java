/*
 * Holds one row of the sign-in feed, either a date header or a sign-in entry, told apart by
 * itemType, which getItemType reports to the multi-type adapter. Entries carry the signer,
 * customer, text, place, coordinates and photos; headers need only signinDate. The class and its
 * nested PhotosBean are both Serializable, so a whole record, photos included, can go through Java
 * serialization.
 */
package com.vellevan.laikeyi.view.signin.bean;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SignInListBean implements MultiItemEntity, Serializable {
    /**
     * These are the values getItemType returns; SignInListAdapter registers one layout for each.
     */
    public static final int HEADER_DATE = 1;
    public static final int SIGN_LIST = 2;

    public SignInListBean() {
        // Repeats the field's default, so an instance built without arguments is an entry row.
        itemType = SIGN_LIST;
    }

    public SignInListBean(int itemType) {
        // Field initializers run before this body, so the type passed in replaces the SIGN_LIST
        // default.
        this.itemType = itemType;
    }

    private int itemType = SIGN_LIST;

    private String address;
    /**
     * Compared as text with DateUtil.today() and daysAgo(1) to label header rows.
     */
    private String signinDate;
    /**
     * Unlike the other strings, it defaults to empty rather than null.
     */
    private String customerName = "";

    private int signinId;
    /**
     * Compared by value with the cached user's id to decide whether the entry is labelled as the
     * current user's.
     */
    private int userId;
    private int accountId;
    private int accountGroupId;
    private int customerId;
    private Object position;
    private String fullAddress;
    private String userLogo;
    private String accountName;
    private String accountRealName;
    private String accountGroupName;
    /**
     * A null or empty value hides the customer title row in the list.
     */
    private String customerCompany;
    /**
     * A null or empty value hides the description view.
     */
    private String description;
    private String signinTime;
    /**
     * Stored as doubles here, whereas SigninNewBean keeps its coordinates as strings.
     */
    private double latitude;
    private double longitude;
    /**
     * A null or empty list hides the photo count in the feed.
     */
    private List<PhotosBean> photos;


    public static class PhotosBean implements Serializable  {

        private String bigPicPath;
        private int id;
        /**
         * The only photo field the detail image adapter reads; it is passed through
         * UrlBuilder.getImageUrl.
         */
        private String physicalPath;

        public String getBigPicPath() {
            return bigPicPath;
        }

        public int getId() {
            return id;
        }

        public String getPhysicalPath() {
            return physicalPath;
        }

        public void setBigPicPath(String bigPicPath) {
            this.bigPicPath = bigPicPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhysicalPath(String physicalPath) {
            this.physicalPath = physicalPath;
        }
    }

    public int getAccountGroupId() {
        return accountGroupId;
    }

    public String getAccountGroupName() {
        return accountGroupName;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountRealName() {
        return accountRealName;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomerCompany() {
        return customerCompany;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDescription() {
        return description;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public Object getPosition() {
        return position;
    }

    public String getSigninDate() {
        return signinDate;
    }

    public int getSigninId() {
        return signinId;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setAccountGroupId(int accountGroupId) {
        this.accountGroupId = accountGroupId;
    }

    public void setAccountGroupName(String accountGroupName) {
        this.accountGroupName = accountGroupName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountRealName(String accountRealName) {
        this.accountRealName = accountRealName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustomerCompany(String customerCompany) {
        this.customerCompany = customerCompany;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * Switches a record between the header role and the entry role, and so between their layouts.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public void setSigninDate(String signinDate) {
        this.signinDate = signinDate;
    }

    public void setSigninId(int signinId) {
        this.signinId = signinId;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}
