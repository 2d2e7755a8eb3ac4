/*
 * Parcelable factory the framework calls to rebuild IMUserInfoBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMUserInfoBean} from a Parcel, reading the fields in the order
 * {@link IMUserInfoBean#writeToParcel} writes them.
 */
public class IMUserInfoBeanCreator implements Parcelable.Creator<IMUserInfoBean> {

    @Override
    public IMUserInfoBean createFromParcel(Parcel in) {
        IMUserInfoBean bean = new IMUserInfoBean();
        // All eleven fields, SHOWMOBILE and ISINBLACKLIST included, are read as strings. A
        // reordering therefore gives no error, only swapped values.
        bean.USERJID = in.readString();
        bean.USERNAME = in.readString();
        bean.MOBILE = in.readString();
        bean.EMAIL = in.readString();
        bean.DEPART = in.readString();
        bean.POSITION = in.readString();
        bean.COMPANY = in.readString();
        bean.SHOWMOBILE = in.readString();
        bean.ISINBLACKLIST = in.readString();
        bean.REMARK = in.readString();
        bean.LOGOURL = in.readString();
        return bean;
    }

    @Override
    public IMUserInfoBean[] newArray(int size) {
        return new IMUserInfoBean[size];
    }
}
