/*
 * Holds one IM user's profile as eleven string fields with plain getters and setters. The fields
 * are marked @Expose, so Gson includes them when it is set to honour that annotation.
 * writeToParcel flattens the object so it can travel between Android components in an Intent or
 * Bundle. The CREATOR rebuilds an instance and must read the strings back in exactly the order
 * writeToParcel writes them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class IMUserInfoBean extends BaseBean<IMUserInfoBean> implements Parcelable {
    @Expose
    String USERJID;
    @Expose
    String USERNAME;
    @Expose
    String MOBILE;
    @Expose
    String EMAIL;
    @Expose
    String DEPART;
    @Expose
    String POSITION;
    @Expose
    String COMPANY;
    /**
     * Kept as a string like every other field, so any flag-like value arrives as text and is
     * neither parsed nor checked here.
     */
    @Expose
    String SHOWMOBILE;
    @Expose
    String ISINBLACKLIST;
    @Expose
    String REMARK;
    @Expose
    String LOGOURL;

    public String getLOGOURL() {
        return this.LOGOURL;
    }

    public void setLOGOURL(String lOGOURL) {
        this.LOGOURL = lOGOURL;
    }

    public String getSHOWMOBILE() {
        return SHOWMOBILE;
    }

    public void setSHOWMOBILE(String SHOWMOBILE) {
        this.SHOWMOBILE = SHOWMOBILE;
    }

    public String getUSERJID() {
        return USERJID;
    }

    public void setUSERJID(String uSERJID) {
        this.USERJID = uSERJID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getDEPART() {
        return DEPART;
    }

    public void setDEPART(String DEPART) {
        this.DEPART = DEPART;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getISINBLACKLIST() {
        return ISINBLACKLIST;
    }

    public void setISINBLACKLIST(String ISINBLACKLIST) {
        this.ISINBLACKLIST = ISINBLACKLIST;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String rEMARK) {
        this.REMARK = rEMARK;
    }

    /**
     * Android finds this static field by name when unparcelling. Its read sequence has to mirror
     * writeToParcel field for field.
     */
    public static final Creator<IMUserInfoBean> CREATOR = new IMUserInfoBeanCreator();

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields in declaration order, from USERJID to LOGOURL. writeString accepts
     * null, so unset fields round-trip as null. Adding a field means adding it here and in the
     * creator at the same position. The flags argument is ignored.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(USERJID);
        out.writeString(USERNAME);
        out.writeString(MOBILE);
        out.writeString(EMAIL);
        out.writeString(DEPART);
        out.writeString(POSITION);
        out.writeString(COMPANY);
        out.writeString(SHOWMOBILE);
        out.writeString(ISINBLACKLIST);
        out.writeString(REMARK);
        out.writeString(LOGOURL);
    }
}
