/*
 * Provides the creator for StatisticsListBean, rebuilding it from five strings read in sequence.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsListBean} from a Parcel, reading the fields in the order
 * {@link StatisticsListBean#writeToParcel} writes them.
 */
public class StatisticsListBeanCreator implements Parcelable.Creator<StatisticsListBean> {

    @Override
    public StatisticsListBean createFromParcel(Parcel in) {
        StatisticsListBean bean = new StatisticsListBean();
        // COUNTTIME and PAGESIZE arrive as strings; a null written for any field reads back as
        // null, not as an empty string.
        bean.OPERATIONSET = in.readString();
        bean.STARTTIME = in.readString();
        bean.ENDTIME = in.readString();
        bean.COUNTTIME = in.readString();
        bean.PAGESIZE = in.readString();
        return bean;
    }

    @Override
    public StatisticsListBean[] newArray(int size) {
        return new StatisticsListBean[size];
    }
}
