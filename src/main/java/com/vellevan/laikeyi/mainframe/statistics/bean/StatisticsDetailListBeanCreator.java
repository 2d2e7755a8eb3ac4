/*
 * Provides the creator that restores a StatisticsDetailListBean from eight strings read in
 * sequence, and allocates arrays of it.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsDetailListBean} from a Parcel, reading the fields in the order
 * {@link StatisticsDetailListBean#writeToParcel} writes them.
 */
public class StatisticsDetailListBeanCreator implements Parcelable.Creator<StatisticsDetailListBean> {

    @Override
    public StatisticsDetailListBean createFromParcel(Parcel in) {
        StatisticsDetailListBean bean = new StatisticsDetailListBean();
        // Each readString takes the next value whatever its name, so the writer's sequence must
        // match these eight lines one for one; PAGESIZE stays a string.
        bean.OPERATIONSET = in.readString();
        bean.STARTTIME = in.readString();
        bean.ENDTIME = in.readString();
        bean.COMPID = in.readString();
        bean.COMPNM = in.readString();
        bean.PAGESIZE = in.readString();
        bean.COUNTTIME = in.readString();
        bean.SID = in.readString();
        return bean;
    }

    @Override
    public StatisticsDetailListBean[] newArray(int size) {
        return new StatisticsDetailListBean[size];
    }
}
