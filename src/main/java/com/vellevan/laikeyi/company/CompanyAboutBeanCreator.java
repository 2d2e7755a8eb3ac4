/*
 * Parcelable factory the framework calls to rebuild CompanyAboutBean objects from twenty-seven
 * string fields and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.company;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link CompanyAboutBean} from a Parcel, reading the fields in the order
 * {@link CompanyAboutBean#writeToParcel} writes them.
 */
public class CompanyAboutBeanCreator implements Parcelable.Creator<CompanyAboutBean> {

    @Override
    public CompanyAboutBean createFromParcel(Parcel in) {
        CompanyAboutBean bean = new CompanyAboutBean();
        // All fields are strings, so a read out of order would give wrong values with no error.
        bean.ADDRESS = in.readString();
        bean.BANNERURL = in.readString();
        bean.COMKEY = in.readString();
        bean.COMPANYHOMEPHONEPIC = in.readString();
        bean.CREATETIME = in.readString();
        bean.CURRLANG = in.readString();
        bean.DES = in.readString();
        bean.EMAIL = in.readString();
        bean.FAX = in.readString();
        bean.ID = in.readString();
        bean.IM = in.readString();
        bean.LASTUPDATETIME = in.readString();
        bean.LOGOURL = in.readString();
        bean.MOBILE = in.readString();
        bean.NAME = in.readString();
        bean.PACKTIME = in.readString();
        bean.PHONE = in.readString();
        bean.POSTCODE = in.readString();
        bean.QQ = in.readString();
        bean.SITEURL = in.readString();
        bean.STATUS = in.readString();
        bean.USERID = in.readString();
        bean.VIDEOURLPHONE = in.readString();
        // The last four fields (COMPANYLOGOPIC, VIDEOTHUMBNAILPHONE, HOTLINE, COMPFULLNAME) are
        // not in alphabetical order. They follow the writer's order, so they must not be sorted.
        bean.COMPANYLOGOPIC = in.readString();
        bean.VIDEOTHUMBNAILPHONE = in.readString();
        bean.HOTLINE = in.readString();
        bean.COMPFULLNAME = in.readString();
        return bean;
    }

    @Override
    public CompanyAboutBean[] newArray(int size) {
        return new CompanyAboutBean[size];
    }
}
