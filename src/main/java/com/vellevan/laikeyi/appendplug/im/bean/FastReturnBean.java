/*
 * Holds three quick-reply texts, each marked with @Expose for Gson. They are written to the parcel
 * as three strings in the order 1, 2, 3, which FastReturnCreator has to follow when reading.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 快速回复
 *
 */
public class FastReturnBean extends BaseBean<FastReturnBean> implements Parcelable {
    /**
     * 快速回复内容1
     */
    @Expose
    String TEXTCONTENT1;
    /**
     * 快速回复内容2
     */
    @Expose
    String TEXTCONTENT2;
    /**
     * 快速回复内容3
     */
    @Expose
    String TEXTCONTENT3;

    public String getTEXTCONTENT1() {
        return TEXTCONTENT1;
    }

    /**
     * Setters assign the value directly, so a null text is kept and written to the parcel as a
     * null string.
     */
    public void setTEXTCONTENT1(String tEXTCONTENT1) {
        TEXTCONTENT1 = tEXTCONTENT1;
    }

    public String getTEXTCONTENT2() {
        return TEXTCONTENT2;
    }

    public void setTEXTCONTENT2(String tEXTCONTENT2) {
        TEXTCONTENT2 = tEXTCONTENT2;
    }

    public String getTEXTCONTENT3() {
        return TEXTCONTENT3;
    }

    public void setTEXTCONTENT3(String tEXTCONTENT3) {
        TEXTCONTENT3 = tEXTCONTENT3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TEXTCONTENT1);
        dest.writeString(TEXTCONTENT2);
        dest.writeString(TEXTCONTENT3);
    }

    public static final Parcelable.Creator<FastReturnBean> CREATOR = new FastReturnCreator();
}
