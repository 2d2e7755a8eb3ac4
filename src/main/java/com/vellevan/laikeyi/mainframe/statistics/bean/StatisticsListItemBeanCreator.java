/*
 * Provides the creator that rebuilds one StatisticsListItemBean, whose class loader
 * StatisticsListOutBeanCreator uses for its DATA list.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsListItemBean} from a Parcel, reading the fields in the order
 * {@link StatisticsListItemBean#writeToParcel} writes them.
 */
public class StatisticsListItemBeanCreator implements Parcelable.Creator<StatisticsListItemBean> {

    @Override
    public StatisticsListItemBean createFromParcel(Parcel in) {
        StatisticsListItemBean bean = new StatisticsListItemBean();
        // Four strings are read in a fixed order; TOTALACCESSNUM is kept as text, not as a number.
        bean.COMPID = in.readString();
        bean.COMPNM = in.readString();
        bean.MAXACCESSTIME = in.readString();
        bean.TOTALACCESSNUM = in.readString();
        return bean;
    }

    @Override
    public StatisticsListItemBean[] newArray(int size) {
        return new StatisticsListItemBean[size];
    }
}
