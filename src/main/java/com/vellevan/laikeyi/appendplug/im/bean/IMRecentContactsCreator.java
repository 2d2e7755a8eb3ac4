/*
 * Parcelable factory the framework calls to rebuild IMRecentContactsBean objects, with the last
 * chat message nested inside, and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMRecentContactsBean} from a Parcel, reading the fields in the order
 * {@link IMRecentContactsBean#writeToParcel} writes them.
 */
public class IMRecentContactsCreator implements Parcelable.Creator<IMRecentContactsBean> {

    @Override
    public IMRecentContactsBean createFromParcel(Parcel in) {
        IMRecentContactsBean bean = new IMRecentContactsBean();
        bean.USERJID = in.readString();
        bean.USERNAME = in.readString();
        bean.COMPNAME = in.readString();
        bean.CHATNUM = in.readInt();
        // The nested IMChatMsgBean is unparceled with its own class loader. The later
        // UNREADMSGNUM, CONTACTID and LOGOURL reads stay aligned only if this nested read consumes
        // exactly what was written.
        bean.LASTRECORD = in.readParcelable(IMChatMsgBean.class.getClassLoader());
        bean.UNREADMSGNUM = in.readInt();
        bean.CONTACTID = in.readString();
        bean.LOGOURL = in.readString();
        return bean;
    }

    @Override
    public IMRecentContactsBean[] newArray(int size) {
        return new IMRecentContactsBean[size];
    }
}
