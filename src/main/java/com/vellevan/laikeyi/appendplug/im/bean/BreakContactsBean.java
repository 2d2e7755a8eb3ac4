/*
 * Holds a contact record made of ID, name, company, position and logo URL. The fields are marked
 * with Gson's @Expose, and the record can be sent through a Parcel. writeToParcel writes five
 * strings in a fixed order, and BreakContactsCreator has to read them back in that same order.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 可脱壳的好友
 */
public class BreakContactsBean extends BaseBean<BreakContactsBean> implements Parcelable {
    /**
     * 通讯录的ID
     */
    @Expose
    String CONTACTID;
    /**
     * 用户名
     */
    @Expose
    String CUST_NAME;
    /**
     * 公司名称
     */
    @Expose
    String CUST_COMP;
    /**
     * 职位
     */
    @Expose
    String CUST_POSITION;

    /**
     * LOGOURL is written last in the parcel, after the four documented fields.
     */
    @Expose
    String LOGOURL;

    public String getLOGOURL() {
        return LOGOURL;
    }

    public void setLOGOURL(String LOGOURL) {
        this.LOGOURL = LOGOURL;
    }

    public String getCONTACTID() {
        return CONTACTID;
    }

    public void setCONTACTID(String CONTACTID) {
        this.CONTACTID = CONTACTID;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String CUST_NAME) {
        this.CUST_NAME = CUST_NAME;
    }

    public String getCUST_COMP() {
        return CUST_COMP;
    }

    public void setCUST_COMP(String CUST_COMP) {
        this.CUST_COMP = CUST_COMP;
    }

    public String getCUST_POSITION() {
        return CUST_POSITION;
    }

    public void setCUST_POSITION(String CUST_POSITION) {
        this.CUST_POSITION = CUST_POSITION;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CONTACTID);
        dest.writeString(CUST_NAME);
        dest.writeString(CUST_COMP);
        dest.writeString(CUST_POSITION);
        dest.writeString(LOGOURL);
    }

    public static final Parcelable.Creator<BreakContactsBean> CREATOR = new BreakContactsCreator();
}
