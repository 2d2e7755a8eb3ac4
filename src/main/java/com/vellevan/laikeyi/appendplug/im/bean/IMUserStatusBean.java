/*
 * Records one roster entry's presence: an int PRESENCE plus two JID strings, one for the roster
 * contact and one for the local user. The fields are Gson-exposed and are passed between
 * components as a Parcel.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class IMUserStatusBean extends BaseBean<IMUserStatusBean> implements Parcelable {
    @Expose
    int PRESENCE;
    @Expose
    String USERJIDROSTER;
    @Expose
    String USERJIDSELF;

    public int getPRESENCE() {
        return PRESENCE;
    }

    public void setPRESENCE(int PRESENCE) {
        this.PRESENCE = PRESENCE;
    }

    public String getUSERJIDROSTER() {
        return USERJIDROSTER;
    }

    public void setUSERJIDROSTER(String uSERJIDROSTER) {
        this.USERJIDROSTER = uSERJIDROSTER;
    }

    public String getUSERJIDSELF() {
        return USERJIDSELF;
    }

    public void setUSERJIDSELF(String uSERJIDSELF) {
        this.USERJIDSELF = uSERJIDSELF;
    }

    public static final Creator<IMUserStatusBean> CREATOR = new IMUserStatusBeanCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is USERJIDROSTER, USERJIDSELF, then PRESENCE as an int. This is not the
     * declaration order, so the creator must follow this sequence. Reading the int first would
     * misalign every field.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(USERJIDROSTER);
        out.writeString(USERJIDSELF);
        out.writeInt(PRESENCE);
    }
}
