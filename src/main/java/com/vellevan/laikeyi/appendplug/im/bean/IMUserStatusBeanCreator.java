/*
 * Parcelable factory the framework calls to rebuild IMUserStatusBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMUserStatusBean} from a Parcel, reading the fields in the order
 * {@link IMUserStatusBean#writeToParcel} writes them.
 */
public class IMUserStatusBeanCreator implements Parcelable.Creator<IMUserStatusBean> {

    @Override
    public IMUserStatusBean createFromParcel(Parcel in) {
        IMUserStatusBean bean = new IMUserStatusBean();
        bean.USERJIDROSTER = in.readString();
        bean.USERJIDSELF = in.readString();
        // PRESENCE is an int read after the two strings; this order must match the writer.
        bean.PRESENCE = in.readInt();
        return bean;
    }

    @Override
    public IMUserStatusBean[] newArray(int size) {
        return new IMUserStatusBean[size];
    }
}
