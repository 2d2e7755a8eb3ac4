/*
 * Parcelable factory the framework calls to rebuild ContactFilterItemBean objects and to allocate
 * typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ContactFilterItemBean} from a Parcel, reading the fields in the order
 * {@link ContactFilterItemBean#writeToParcel} writes them.
 */
public class ContactFilterItemBeanCreator implements Parcelable.Creator<ContactFilterItemBean> {

    @Override
    public ContactFilterItemBean createFromParcel(Parcel in) {
        ContactFilterItemBean bean = new ContactFilterItemBean();
        // All three fields are strings, so reading them in a different order raises no error and
        // silently swaps the values.
        bean.CUSTCOUNT = in.readString();
        bean.ITEMID = in.readString();
        bean.ITEMNAME = in.readString();
        return bean;
    }

    @Override
    public ContactFilterItemBean[] newArray(int size) {
        return new ContactFilterItemBean[size];
    }
}
