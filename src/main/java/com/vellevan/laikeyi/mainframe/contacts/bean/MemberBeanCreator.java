/*
 * Provides the creator that restores a MemberBean from a parcel: thirteen strings and two ints,
 * read in one fixed sequence.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link MemberBean} from a Parcel, reading the fields in the order
 * {@link MemberBean#writeToParcel} writes them.
 */
public class MemberBeanCreator implements Parcelable.Creator<MemberBean> {

    @Override
    public MemberBean createFromParcel(Parcel in) {
        MemberBean bean = new MemberBean();
        bean.MEM_POSITION = in.readString();
        bean.MEM_USERID = in.readString();
        bean.MEM_GROUPNAME1 = in.readString();
        bean.MEM_GROUPNAME2 = in.readString();
        bean.MEM_ADDTIME = in.readString();
        bean.MEM_NAME = in.readString();
        bean.MEM_LOGOURL = in.readString();
        bean.MEM_GROUPID = in.readString();
        bean.navName = in.readString();
        // type and imgRes use readInt, so the writer must use writeInt at exactly these positions.
        // A string written here instead would be misread and shift every field after it.
        bean.type = in.readInt();
        bean.converPinyin = in.readString();
        bean.imgRes = in.readInt();
        bean.MEM_EMAIL = in.readString();
        bean.MEM_MOBILE = in.readString();
        bean.LOGOURL = in.readString();
        return bean;
    }

    @Override
    public MemberBean[] newArray(int size) {
        return new MemberBean[size];
    }
}
