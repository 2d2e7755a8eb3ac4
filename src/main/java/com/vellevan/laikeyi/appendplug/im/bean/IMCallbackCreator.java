/*
 * Parcelable factory the framework calls to rebuild IMCallbackBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMCallbackBean} from a Parcel, reading the fields in the order
 * {@link IMCallbackBean#writeToParcel} writes them.
 */
public class IMCallbackCreator implements Parcelable.Creator<IMCallbackBean> {

    @Override
    public IMCallbackBean createFromParcel(Parcel in) {
        IMCallbackBean bean = new IMCallbackBean();
        // readParcelable returns null when a null object was written, so CALLBACKINFO can be null
        // after unparceling.
        bean.CALLBACKINFO = in.readParcelable(IMStatusBean.class.getClassLoader());
        return bean;
    }

    @Override
    public IMCallbackBean[] newArray(int size) {
        return new IMCallbackBean[size];
    }
}
