/*
 * Parcelable factory the framework calls to rebuild FastReturnBean objects and to allocate typed
 * arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link FastReturnBean} from a Parcel, reading the fields in the order
 * {@link FastReturnBean#writeToParcel} writes them.
 */
public class FastReturnCreator implements Parcelable.Creator<FastReturnBean> {

    @Override
    public FastReturnBean createFromParcel(Parcel in) {
        FastReturnBean bean = new FastReturnBean();
        // The three text fields are read strictly in sequence; swapping two reads swaps their
        // contents without any error.
        bean.TEXTCONTENT1 = in.readString();
        bean.TEXTCONTENT2 = in.readString();
        bean.TEXTCONTENT3 = in.readString();
        return bean;
    }

    @Override
    public FastReturnBean[] newArray(int size) {
        return new FastReturnBean[size];
    }
}
