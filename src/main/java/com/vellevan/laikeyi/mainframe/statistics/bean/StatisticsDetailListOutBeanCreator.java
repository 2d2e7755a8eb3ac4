/*
 * Provides the creator that rebuilds a StatisticsDetailListOutBean from seven strings, and
 * allocates arrays for typed-array parcels.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link StatisticsDetailListOutBean} from a Parcel, reading the fields in the order
 * {@link StatisticsDetailListOutBean#writeToParcel} writes them.
 */
public class StatisticsDetailListOutBeanCreator implements Parcelable.Creator<StatisticsDetailListOutBean> {

    @Override
    public StatisticsDetailListOutBean createFromParcel(Parcel in) {
        StatisticsDetailListOutBean bean = new StatisticsDetailListOutBean();
        // The seven reads must mirror writeToParcel exactly; for example, if the writer put NAME
        // before PRODNM, the product and person names would be exchanged.
        bean.PRODNM = in.readString();
        bean.NAME = in.readString();
        bean.MOBILE = in.readString();
        bean.ADDTIME = in.readString();
        bean.EMAIL = in.readString();
        bean.POSITION = in.readString();
        bean.SID = in.readString();
        return bean;
    }

    @Override
    public StatisticsDetailListOutBean[] newArray(int size) {
        return new StatisticsDetailListOutBean[size];
    }
}
