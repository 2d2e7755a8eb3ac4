/*
 * Holds a remark text paired with a user JID; Gson fills the Expose-marked fields from JSON, and
 * the bean is passed between Android components as a Parcelable.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class ContactMemoBean extends BaseBean<ContactMemoBean> implements
		Parcelable {

	@Expose
	String REMARK;
	@Expose
	String USERJID;

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getUSERJID() {
		return USERJID;
	}

	public void setUSERJID(String uSERJID) {
		USERJID = uSERJID;
	}

	public static final Parcelable.Creator<ContactMemoBean> CREATOR = new ContactMemoBeanCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes REMARK then USERJID, so the creator must read the two strings back in this same
	 * order.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(REMARK);
		parcel.writeString(USERJID);
	}

}
