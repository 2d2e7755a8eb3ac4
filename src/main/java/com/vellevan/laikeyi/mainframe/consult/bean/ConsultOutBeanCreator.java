/*
 * Supplies the Parcelable creator for ConsultOutBean: createFromParcel fills a new bean with
 * twenty strings read in sequence, and newArray allocates typed arrays.
 */
package com.vellevan.laikeyi.mainframe.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ConsultOutBean} from a Parcel, reading the fields in the order
 * {@link ConsultOutBean#writeToParcel} writes them.
 */
public class ConsultOutBeanCreator implements Parcelable.Creator<ConsultOutBean> {

    @Override
    public ConsultOutBean createFromParcel(Parcel in) {
        ConsultOutBean bean = new ConsultOutBean();
        // Parcel reads are positional, not by name. TEL is read here and, later, TEL1, TEL2 and
        // TEL3. Any change to this sequence must also be made in writeToParcel, or every later
        // field shifts.
        bean.PRODID = in.readString();
        bean.ADDTIME = in.readString();
        bean.MAIL = in.readString();
        bean.PRODNAME = in.readString();
        bean.CTYPE = in.readString();
        bean.PHONE = in.readString();
        bean.MACADDR = in.readString();
        bean.SOURCE = in.readString();
        bean.CONTENT = in.readString();
        bean.TEL = in.readString();
        bean.ADDUID = in.readString();
        bean.ID = in.readString();
        bean.USERNAME = in.readString();
        bean.ADDTIMESTAMP = in.readString();
        bean.SOURCEFORCLIENT = in.readString();
        bean.COMPNAME = in.readString();
        bean.TEL1 = in.readString();
        bean.TEL2 = in.readString();
        bean.TEL3 = in.readString();
        bean.SHOWEMAIL = in.readString();
        return bean;
    }

    @Override
    public ConsultOutBean[] newArray(int size) {
        return new ConsultOutBean[size];
    }
}
