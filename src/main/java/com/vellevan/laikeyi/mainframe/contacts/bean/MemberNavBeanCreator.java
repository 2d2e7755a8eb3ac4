/*
 * Provides the creator that restores a MemberNavBean: a letter string followed by its list of
 * members.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link MemberNavBean} from a Parcel, reading the fields in the order
 * {@link MemberNavBean#writeToParcel} writes them.
 */
public class MemberNavBeanCreator implements Parcelable.Creator<MemberNavBean> {

    @Override
    public MemberNavBean createFromParcel(Parcel in) {
        MemberNavBean bean = new MemberNavBean();
        bean.CONT_LETTER = in.readString();
        // The MemberBean class loader lets the parcel locate the element class when it unmarshals
        // the list entries.
        bean.memberList = in.readArrayList(MemberBean.class.getClassLoader());
        return bean;
    }

    @Override
    public MemberNavBean[] newArray(int size) {
        return new MemberNavBean[size];
    }
}
