/*
 * Provides the creator for StatisticsListOutBean: a TOTALANONNUM string followed by a list of item
 * beans.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsListOutBean} from a Parcel, reading the fields in the order
 * {@link StatisticsListOutBean#writeToParcel} writes them.
 */
public class StatisticsListOutBeanCreator implements Parcelable.Creator<StatisticsListOutBean> {

    @Override
    public StatisticsListOutBean createFromParcel(Parcel in) {
        StatisticsListOutBean bean = new StatisticsListOutBean();
        bean.TOTALANONNUM = in.readString();
        // readArrayList needs the item class loader to recreate the StatisticsListItemBean
        // elements; the result is a raw ArrayList.
        bean.DATA = in.readArrayList(StatisticsListItemBean.class.getClassLoader());
        return bean;
    }

    @Override
    public StatisticsListOutBean[] newArray(int size) {
        return new StatisticsListOutBean[size];
    }
}
