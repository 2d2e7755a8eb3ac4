/*
 * Groups members under one index letter: Gson maps the JSON keys CONT_LETTER and CONT_LIST to the
 * letter and the member list, and the bean can be parcelled together with its members.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vellevan.laikeyi.util.BaseBean;

import java.util.List;

public class MemberNavBean extends BaseBean<MemberNavBean> implements
		Parcelable {

	@Expose
	String CONT_LETTER;
	@SerializedName("CONT_LIST")
	@Expose
	List<MemberBean> memberList;
	
	
	public String getCONT_LETTER() {
		return CONT_LETTER;
	}

	public void setCONT_LETTER(String cONT_LETTER) {
		CONT_LETTER = cONT_LETTER;
	}


	public List<MemberBean> getContactList() {
		return memberList;
	}

	public void setContactList(List<MemberBean> memberList) {
		this.memberList = memberList;
	}



	public static final Parcelable.Creator<MemberNavBean> CREATOR = new MemberNavBeanCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * writeList records each element's class name, so reading it back needs a class loader that
	 * can find MemberBean; a null list is written as a -1 marker.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(CONT_LETTER);
		parcel.writeList(memberList);
	}

}
