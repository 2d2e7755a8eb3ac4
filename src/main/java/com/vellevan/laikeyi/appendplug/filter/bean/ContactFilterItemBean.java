/*
 * Holds one entry of a contact filter (a count, an id and a name, all kept as strings). The
 * @Expose marks keep every field when Gson is built to skip unmarked ones.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 联系人过滤实体类
 */
public class ContactFilterItemBean extends BaseBean<ContactFilterItemBean> implements Parcelable {

	@Expose
	String CUSTCOUNT;
	@Expose
	String ITEMID;
	@Expose
	String ITEMNAME;

	public String getCUSTCOUNT() {
		return CUSTCOUNT;
	}

	public void setCUSTCOUNT(String CUSTCOUNT) {
		this.CUSTCOUNT = CUSTCOUNT;
	}

	public String getITEMID() {
		return ITEMID;
	}

	public void setITEMID(String ITEMID) {
		this.ITEMID = ITEMID;
	}

	public String getITEMNAME() {
		return ITEMNAME;
	}

	public void setITEMNAME(String ITEMNAME) {
		this.ITEMNAME = ITEMNAME;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as CUSTCOUNT, ITEMID, ITEMNAME. The reading side must use this same order, and a
		// null string comes back as null.
		dest.writeString(CUSTCOUNT);
		dest.writeString(ITEMID);
		dest.writeString(ITEMNAME);
	}

	public static final Parcelable.Creator<ContactFilterItemBean> CREATOR = new ContactFilterItemBeanCreator();
}
