/*
 * Carries a contact search request made of a keyword, a class ID and an item ID; Gson maps the
 * Expose-marked fields, and the bean can be parcelled to pass between Android components.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class ContactSearchBean extends BaseBean<ContactSearchBean> implements Parcelable{

	@Expose
	String KEYWORD;
	@Expose
	String CLASSID;
	@Expose
	String ITEMID;
	
	public String getKEYWORD() {
		return KEYWORD;
	}

	public void setKEYWORD(String kEYWORD) {
		KEYWORD = kEYWORD;
	}

	public String getCLASSID() {
		return CLASSID;
	}

	public void setCLASSID(String cLASSID) {
		CLASSID = cLASSID;
	}

	public String getITEMID() {
		return ITEMID;
	}

	public void setITEMID(String iTEMID) {
		ITEMID = iTEMID;
	}
	public static final Parcelable.Creator<ContactSearchBean> CREATOR = new ContactSearchBeanCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * This field order is the parcel format: the creator must read KEYWORD, CLASSID and ITEMID in
	 * this sequence, or values land in the wrong fields.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(KEYWORD);
		parcel.writeString(CLASSID);
		parcel.writeString(ITEMID);

	}
}
