/*
 * Supplies the Parcelable creator for ContactMemoBean, restoring its two strings, REMARK then
 * USERJID.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ContactMemoBean} from a Parcel, reading the fields in the order
 * {@link ContactMemoBean#writeToParcel} writes them.
 */
public class ContactMemoBeanCreator implements Parcelable.Creator<ContactMemoBean> {

    @Override
    public ContactMemoBean createFromParcel(Parcel in) {
        ContactMemoBean bean = new ContactMemoBean();
        // Swapping these two reads without swapping the writes would put the remark into USERJID.
        bean.REMARK = in.readString();
        bean.USERJID = in.readString();
        return bean;
    }

    @Override
    public ContactMemoBean[] newArray(int size) {
        return new ContactMemoBean[size];
    }
}
