/*
 * Provides the creator that turns parcels back into ContactSearchBean objects; newArray only
 * allocates an array whose slots start null.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ContactSearchBean} from a Parcel, reading the fields in the order
 * {@link ContactSearchBean#writeToParcel} writes them.
 */
public class ContactSearchBeanCreator implements Parcelable.Creator<ContactSearchBean> {

    @Override
    public ContactSearchBean createFromParcel(Parcel in) {
        ContactSearchBean bean = new ContactSearchBean();
        // Three strings are read in a fixed order; a null written with writeString reads back as
        // null.
        bean.KEYWORD = in.readString();
        bean.CLASSID = in.readString();
        bean.ITEMID = in.readString();
        return bean;
    }

    @Override
    public ContactSearchBean[] newArray(int size) {
        return new ContactSearchBean[size];
    }
}
