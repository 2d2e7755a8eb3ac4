/*
 * Provides the creator for LineBean, restoring the time range, operation set, spacing and dataType
 * as five strings.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link LineBean} from a Parcel, reading the fields in the order
 * {@link LineBean#writeToParcel} writes them.
 */
public class LineBeanCreator implements Parcelable.Creator<LineBean> {

    @Override
    public LineBean createFromParcel(Parcel in) {
        LineBean bean = new LineBean();
        // Order matters, not names: TIMESTART comes before TIMEEND here, unlike in
        // LineResultBeanCreator.
        bean.TIMESTART = in.readString();
        bean.TIMEEND = in.readString();
        bean.OPERATIONSET = in.readString();
        bean.SPACINGTIME = in.readString();
        bean.dataType = in.readString();
        return bean;
    }

    @Override
    public LineBean[] newArray(int size) {
        return new LineBean[size];
    }
}
