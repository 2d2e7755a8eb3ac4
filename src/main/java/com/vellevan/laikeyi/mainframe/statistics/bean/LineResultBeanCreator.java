/*
 * Provides the creator that rebuilds a LineResultBean: NUM, then the end and start times, as
 * strings.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link LineResultBean} from a Parcel, reading the fields in the order
 * {@link LineResultBean#writeToParcel} writes them.
 */
public class LineResultBeanCreator implements Parcelable.Creator<LineResultBean> {

    @Override
    public LineResultBean createFromParcel(Parcel in) {
        LineResultBean bean = new LineResultBean();
        bean.NUM = in.readString();
        // TIMEEND is read before TIMESTART; a writer that emits the start first would swap the two
        // times on restore.
        bean.TIMEEND = in.readString();
        bean.TIMESTART = in.readString();
        return bean;
    }

    @Override
    public LineResultBean[] newArray(int size) {
        return new LineResultBean[size];
    }
}
