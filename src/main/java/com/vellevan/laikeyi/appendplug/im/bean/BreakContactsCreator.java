/*
 * Parcelable factory the framework calls to rebuild BreakContactsBean objects and to allocate
 * typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link BreakContactsBean} from a Parcel, reading the fields in the order
 * {@link BreakContactsBean#writeToParcel} writes them.
 */
public class BreakContactsCreator implements Parcelable.Creator<BreakContactsBean> {

    @Override
    public BreakContactsBean createFromParcel(Parcel in) {
        BreakContactsBean bean = new BreakContactsBean();
        // All five fields are strings, so a misordered read raises no error and simply puts values
        // into the wrong fields.
        bean.CONTACTID = in.readString();
        bean.CUST_NAME = in.readString();
        bean.CUST_COMP = in.readString();
        bean.CUST_POSITION = in.readString();
        bean.LOGOURL = in.readString();
        return bean;
    }

    @Override
    public BreakContactsBean[] newArray(int size) {
        return new BreakContactsBean[size];
    }
}
