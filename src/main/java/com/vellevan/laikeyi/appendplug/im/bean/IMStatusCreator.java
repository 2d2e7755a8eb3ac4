/*
 * Parcelable factory the framework calls to rebuild IMStatusBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMStatusBean} from a Parcel, reading the fields in the order
 * {@link IMStatusBean#writeToParcel} writes them.
 */
public class IMStatusCreator implements Parcelable.Creator<IMStatusBean> {

    @Override
    public IMStatusBean createFromParcel(Parcel in) {
        IMStatusBean bean = new IMStatusBean();
        // The int must be read before the string, matching the writer's order.
        bean.ERROR = in.readInt();
        bean.INFO = in.readString();
        return bean;
    }

    @Override
    public IMStatusBean[] newArray(int size) {
        return new IMStatusBean[size];
    }
}
