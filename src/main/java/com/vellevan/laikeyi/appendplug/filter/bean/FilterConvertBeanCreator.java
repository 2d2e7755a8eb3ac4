/*
 * Parcelable factory the framework calls to rebuild FilterConvertBean objects, including their
 * nested item list, and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link FilterConvertBean} from a Parcel, reading the fields in the order
 * {@link FilterConvertBean#writeToParcel} writes them.
 */
public class FilterConvertBeanCreator implements Parcelable.Creator<FilterConvertBean> {

    @Override
    public FilterConvertBean createFromParcel(Parcel in) {
        FilterConvertBean bean = new FilterConvertBean();
        bean.CUSTCOUNT = in.readString();
        bean.ID = in.readString();
        bean.NAME = in.readString();
        // The list elements are ContactFilterItemBean, so that class's loader is passed to
        // unmarshal them.
        bean.ITEM = in.readArrayList(ContactFilterItemBean.class.getClassLoader());
        // The three strings after the list are read correctly only because the list read consumes
        // exactly the bytes the writer produced for it.
        bean.first_CLASSID = in.readString();
        bean.second_ITEMID = in.readString();
        bean.isHaveSecondFilter = in.readString();
        return bean;
    }

    @Override
    public FilterConvertBean[] newArray(int size) {
        return new FilterConvertBean[size];
    }
}
