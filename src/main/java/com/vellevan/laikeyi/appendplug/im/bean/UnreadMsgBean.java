/*
 * Wraps a single unread-message total, kept as a string, for Gson mapping and for parcelling as
 * one string.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class UnreadMsgBean extends BaseBean<UnreadMsgBean> implements Parcelable {
    @Expose
    String TOTALNUM;

    public String getTOTALNUM() {
        return TOTALNUM;
    }

    public void setTOTALNUM(String TOTALNUM) {
        this.TOTALNUM = TOTALNUM;
    }

    public static final Creator<UnreadMsgBean> CREATOR = new UnreadMsgBeanCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Only one value is written, so the creator reads exactly one string back.
        out.writeString(TOTALNUM);
    }
}
