/*
 * Carries the pieces of a notification: an id, an icon string, ticker, title and text, plus an
 * Intent to attach. Unlike the other beans, none of its fields has @Expose, so Gson set to require
 * that annotation serializes none of them. Parcelling writes the five strings and then the nested
 * Intent.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.vellevan.laikeyi.util.BaseBean;

public class NotificationBean extends BaseBean<NotificationBean> implements Parcelable {
    String ID;
    String ICON;
    String TICKER;
    String CONTENT_TITLE;
    String CONTENT_TEXT;
    /**
     * Intent is itself Parcelable, so it is nested inside this bean's parcel rather than flattened
     * into strings.
     */
    Intent innerIntent;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String iCON) {
        this.ICON = iCON;
    }

    public String getTICKER() {
        return TICKER;
    }

    public void setTICKER(String tICKER) {
        this.TICKER = tICKER;
    }

    public String getCONTENT_TITLE() {
        return CONTENT_TITLE;
    }

    public void setCONTENT_TITLE(String cONTENT_TITLE) {
        this.CONTENT_TITLE = cONTENT_TITLE;
    }

    public String getCONTENT_TEXT() {
        return CONTENT_TEXT;
    }

    public void setCONTENT_TEXT(String cONTENT_TEXT) {
        this.CONTENT_TEXT = cONTENT_TEXT;
    }

    public Intent getInnerIntent() {
        return innerIntent;
    }

    public void setInnerIntent(Intent innerIntent) {
        this.innerIntent = innerIntent;
    }

    public static final Creator<NotificationBean> CREATOR = new NotificationBeanCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(ID);
        out.writeString(ICON);
        out.writeString(TICKER);
        out.writeString(CONTENT_TITLE);
        out.writeString(CONTENT_TEXT);
        // writeParcelable records the Intent's class name before its contents, and a null Intent
        // is allowed. The reading side needs a class loader that can resolve Intent. The flags
        // passed in are not forwarded; 0 is used instead.
        out.writeParcelable(innerIntent, 0);
    }
}
