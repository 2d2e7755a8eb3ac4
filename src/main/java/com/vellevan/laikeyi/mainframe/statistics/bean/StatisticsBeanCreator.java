/*
 * Provides the creator for StatisticsBean, reading STARTTIME, ENDTIME and STATISTICALTYPE as
 * strings in that order.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsBean} from a Parcel, reading the fields in the order
 * {@link StatisticsBean#writeToParcel} writes them.
 */
public class StatisticsBeanCreator implements Parcelable.Creator<StatisticsBean> {

    @Override
    public StatisticsBean createFromParcel(Parcel in) {
        StatisticsBean bean = new StatisticsBean();
        // A mismatch with the writer's order does not fail; the values land silently in the wrong
        // fields.
        bean.STARTTIME = in.readString();
        bean.ENDTIME = in.readString();
        bean.STATISTICALTYPE = in.readString();
        return bean;
    }

    @Override
    public StatisticsBean[] newArray(int size) {
        return new StatisticsBean[size];
    }
}
