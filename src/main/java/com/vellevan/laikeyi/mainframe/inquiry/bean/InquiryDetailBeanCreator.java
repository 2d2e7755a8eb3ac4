/*
 * Provides the creator for InquiryDetailBean, restoring thirty-three string fields one after
 * another and allocating typed arrays through newArray.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link InquiryDetailBean} from a Parcel, reading the fields in the order
 * {@link InquiryDetailBean#writeToParcel} writes them.
 */
public class InquiryDetailBeanCreator implements Parcelable.Creator<InquiryDetailBean> {

    @Override
    public InquiryDetailBean createFromParcel(Parcel in) {
        InquiryDetailBean bean = new InquiryDetailBean();
        // Reads follow the writer's sequence, not field names: the phone fields come as TEL3,
        // TEL1, TEL2. If writeToParcel emitted TEL1, TEL2, TEL3 instead, TEL3 would get TEL1's
        // number, TEL1 would get TEL2's and TEL2 would get TEL3's.
        bean.USEREMAIL = in.readString();
        bean.ADJUNCT = in.readString();
        bean.TEL3 = in.readString();
        bean.PRODID = in.readString();
        bean.TEL1 = in.readString();
        bean.TEL2 = in.readString();
        bean.DEPART = in.readString();
        bean.LOGOURL = in.readString();
        bean.MACADDR = in.readString();
        bean.COMPEMAIL = in.readString();
        bean.SOURCE = in.readString();
        bean.LINKTEL = in.readString();
        bean.USERAREA = in.readString();
        bean.CONTENT = in.readString();
        bean.PRODADDTIME = in.readString();
        bean.PRODADDTIMESTAMP = in.readString();
        bean.ID = in.readString();
        bean.ADJUNCTTYPE = in.readString();
        bean.LINKPHONE = in.readString();
        bean.COMPNAME = in.readString();
        bean.AREA = in.readString();
        bean.ADDTIME = in.readString();
        bean.ADDTIMESTAMP = in.readString();
        bean.ADJUNCTADDRESS = in.readString();
        bean.PRODNAME = in.readString();
        bean.FINALDATE = in.readString();
        bean.FINALDATESTAMP = in.readString();
        bean.MOBILE = in.readString();
        bean.LINKMAN = in.readString();
        bean.ADDUID = in.readString();
        bean.USERNAME = in.readString();
        bean.ESTIMATEDNUM = in.readString();
        bean.SOURCEFORCLIENT = in.readString();
        // Nothing is read after SOURCEFORCLIENT, so any extra written value is left unread.
        return bean;
    }

    @Override
    public InquiryDetailBean[] newArray(int size) {
        // Slots start null, and Parcel fills them when it reads a typed array.
        return new InquiryDetailBean[size];
    }
}
