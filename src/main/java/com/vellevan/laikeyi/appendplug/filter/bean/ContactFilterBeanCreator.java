/*
 * Parcelable factory the framework calls to turn parceled data back into ContactFilterBean objects
 * and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ContactFilterBean} from a Parcel, reading the fields in the order
 * {@link ContactFilterBean#writeToParcel} writes them.
 */
public class ContactFilterBeanCreator implements Parcelable.Creator<ContactFilterBean> {

    @Override
    public ContactFilterBean createFromParcel(Parcel in) {
        ContactFilterBean bean = new ContactFilterBean();
        bean.CLASSID = in.readString();
        bean.CLASSNAME = in.readString();
        bean.CUSTCOUNT = in.readString();
        // The element class loader lets readArrayList unmarshal the nested ContactFilterItemBean
        // entries; a new field must be read at the same position where the writer writes it.
        bean.ITEM = in.readArrayList(ContactFilterItemBean.class.getClassLoader());
        return bean;
    }

    @Override
    public ContactFilterBean[] newArray(int size) {
        return new ContactFilterBean[size];
    }
}
