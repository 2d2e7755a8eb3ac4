/*
 * Provides the creator that rebuilds an InquiryInBean from a parcel: ID, PAGESIZE, the two time
 * bounds and CURRENTPAGE, all as strings.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link InquiryInBean} from a Parcel, reading the fields in the order
 * {@link InquiryInBean#writeToParcel} writes them.
 */
public class InquiryInBeanCreator implements Parcelable.Creator<InquiryInBean> {

    @Override
    public InquiryInBean createFromParcel(Parcel in) {
        InquiryInBean bean = new InquiryInBean();
        bean.ID = in.readString();
        // PAGESIZE and CURRENTPAGE travel as strings, so no numeric parsing or range check happens
        // here.
        bean.PAGESIZE = in.readString();
        bean.ADDSTIME = in.readString();
        bean.ADDETIME = in.readString();
        bean.CURRENTPAGE = in.readString();
        return bean;
    }

    @Override
    public InquiryInBean[] newArray(int size) {
        return new InquiryInBean[size];
    }
}
