/*
 * Carries a count, id, name and ContactFilterItemBean list as Gson-exposed fields, plus three
 * unmarked strings, and sends all seven between Android components as a Parcelable.
 */
package com.vellevan.laikeyi.appendplug.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FilterConvertBean implements Parcelable {

	@Expose
	String CUSTCOUNT;
	@Expose
	String ID;
	@Expose
	String NAME;
	@Expose
	List<ContactFilterItemBean> ITEM;
	String first_CLASSID;
	String second_ITEMID;
	String isHaveSecondFilter;

	public String getIsHaveSecondFilter() {
		return isHaveSecondFilter;
	}

	public void setIsHaveSecondFilter(String isHaveSecondFilter) {
		this.isHaveSecondFilter = isHaveSecondFilter;
	}

	public String getFirst_CLASSID() {
		return first_CLASSID;
	}

	public void setFirst_CLASSID(String first_CLASSID) {
		this.first_CLASSID = first_CLASSID;
	}

	public String getSecond_ITEMID() {
		return second_ITEMID;
	}

	public void setSecond_ITEMID(String second_ITEMID) {
		this.second_ITEMID = second_ITEMID;
	}

	public String getCUSTCOUNT() {
		return CUSTCOUNT;
	}

	public void setCUSTCOUNT(String CUSTCOUNT) {
		this.CUSTCOUNT = CUSTCOUNT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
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
		// Field order here is the wire format: the four exposed fields first, then the three extra
		// strings. The reader must match it exactly, or values land in the wrong fields.
		dest.writeString(CUSTCOUNT);
		dest.writeString(ID);
		dest.writeString(NAME);
		dest.writeList(ITEM);
		dest.writeString(first_CLASSID);
		dest.writeString(second_ITEMID);
		dest.writeString(isHaveSecondFilter);
	}

	public static final Parcelable.Creator<FilterConvertBean> CREATOR = new FilterConvertBeanCreator();
}
