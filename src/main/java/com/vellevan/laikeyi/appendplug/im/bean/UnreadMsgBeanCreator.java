/*
 * Parcelable factory the framework calls to rebuild UnreadMsgBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UnreadMsgBean} from a Parcel, reading the fields in the order
 * {@link UnreadMsgBean#writeToParcel} writes them.
 */
public class UnreadMsgBeanCreator implements Parcelable.Creator<UnreadMsgBean> {

    @Override
    public UnreadMsgBean createFromParcel(Parcel in) {
        UnreadMsgBean bean = new UnreadMsgBean();
        // TOTALNUM is parceled as a string, not an int, so callers must parse it themselves.
        bean.TOTALNUM = in.readString();
        return bean;
    }

    @Override
    public UnreadMsgBean[] newArray(int size) {
        return new UnreadMsgBean[size];
    }
}
