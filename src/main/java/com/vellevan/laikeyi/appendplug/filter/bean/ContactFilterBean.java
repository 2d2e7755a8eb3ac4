/*
 * Holds one contact filter class: its id, name and count as strings, plus the list of
 * ContactFilterItemBean entries under it. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

import java.util.List;

/**
 * 联系人过滤
 */
public class ContactFilterBean extends BaseBean<ContactFilterBean>implements Parcelable {

	@Expose
	String CLASSID;
	@Expose
	String CLASSNAME;
	@Expose
	String CUSTCOUNT;
	@Expose
	List<ContactFilterItemBean> ITEM;

	public String getCLASSID() {
		return CLASSID;
	}

	public void setCLASSID(String CLASSID) {
		this.CLASSID = CLASSID;
	}

	public String getCLASSNAME() {
		return CLASSNAME;
	}

	public void setCLASSNAME(String CLASSNAME) {
		this.CLASSNAME = CLASSNAME;
	}

	public String getCUSTCOUNT() {
		return CUSTCOUNT;
	}

	public void setCUSTCOUNT(String CUSTCOUNT) {
		this.CUSTCOUNT = CUSTCOUNT;
	}

	public List<ContactFilterItemBean> getITEM() {
		return ITEM;
	}

	public void setITEM(List<ContactFilterItemBean> ITEM) {
		this.ITEM = ITEM;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values by position, not by name, so whatever reads this back must take
		// CLASSID, CLASSNAME, CUSTCOUNT and then ITEM in this same order.
		dest.writeString(CLASSID);
		dest.writeString(CLASSNAME);
		dest.writeString(CUSTCOUNT);
		// writeList stores each item with its class name, so reading it back needs a class loader
		// that can find ContactFilterItemBean.
		dest.writeList(ITEM);
	}

	public static final Parcelable.Creator<ContactFilterBean> CREATOR = new ContactFilterBeanCreator();
}
