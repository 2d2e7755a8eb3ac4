/*
 * Provides the creator that rebuilds an InquiryOutBean by reading seventeen strings in sequence,
 * and allocates arrays for typed-array parcels.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link InquiryOutBean} from a Parcel, reading the fields in the order
 * {@link InquiryOutBean#writeToParcel} writes them.
 */
public class InquiryOutBeanCreator implements Parcelable.Creator<InquiryOutBean> {

    @Override
    public InquiryOutBean createFromParcel(Parcel in) {
        InquiryOutBean bean = new InquiryOutBean();
        // These reads are positional: a new field must take the same slot here and in
        // writeToParcel, because adding it on one side only shifts every later value one slot.
        bean.MACADDR = in.readString();
        bean.SOURCE = in.readString();
        bean.COMPNAME = in.readString();
        bean.AREA = in.readString();
        bean.FINALDATE = in.readString();
        bean.FINALDATESTAMP = in.readString();
        bean.LINKMAN = in.readString();
        bean.PRODADDTIME = in.readString();
        bean.PRODADDTIMESTAMP = in.readString();
        bean.ID = in.readString();
        bean.PRODID = in.readString();
        bean.ESTIMATEDNUM = in.readString();
        bean.PRODNAME = in.readString();
        bean.SOURCEFORCLIENT = in.readString();
        bean.ADDTIME = in.readString();
        bean.ADDTIMESTAMP = in.readString();
        // READSTATUS arrives as a string like every other field; no conversion happens on read.
        bean.READSTATUS = in.readString();
        return bean;
    }

    @Override
    public InquiryOutBean[] newArray(int size) {
        return new InquiryOutBean[size];
    }
}
