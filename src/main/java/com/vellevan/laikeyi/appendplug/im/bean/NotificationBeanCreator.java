/*
 * Parcelable factory the framework calls to rebuild NotificationBean objects, including an
 * embedded Intent, and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link NotificationBean} from a Parcel, reading the fields in the order
 * {@link NotificationBean#writeToParcel} writes them.
 */
public class NotificationBeanCreator implements Parcelable.Creator<NotificationBean> {

    @Override
    public NotificationBean createFromParcel(Parcel in) {
        NotificationBean bean = new NotificationBean();
        bean.ID = in.readString();
        bean.ICON = in.readString();
        bean.TICKER = in.readString();
        bean.CONTENT_TITLE = in.readString();
        bean.CONTENT_TEXT = in.readString();
        // The Intent is unparceled as a nested Parcelable, using the Intent class's loader.
        bean.innerIntent = in.readParcelable(Intent.class.getClassLoader());
        return bean;
    }

    @Override
    public NotificationBean[] newArray(int size) {
        return new NotificationBean[size];
    }
}
