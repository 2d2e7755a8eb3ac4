/*
 * Holds one contact-style record: product name, person name, mobile, add time, email, position and
 * an id, all as strings. Gson maps the annotated fields, and the Parcelable side copies all seven
 * values so a row can be passed between Android components.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class StatisticsDetailListOutBean extends BaseBean<StatisticsDetailListOutBean> implements Parcelable {
	
	@Expose
	String PRODNM;
	@Expose
	String NAME;
	@Expose
	String MOBILE;
	@Expose
	String ADDTIME;      //时间
	@Expose
	String EMAIL;
	@Expose
	String POSITION;
	@Expose
	String SID;
	

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * SID is written last even though the getters list it first; readers of the parcel follow this
	 * written order, since Parcel keeps no field names.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PRODNM);
		dest.writeString(NAME);
		dest.writeString(MOBILE);
		dest.writeString(ADDTIME);
		dest.writeString(EMAIL);
		dest.writeString(POSITION);
		dest.writeString(SID);
	}

	/**
	 * Declared before the accessors, but position in the class does not matter; the framework only
	 * needs it public, static, final and named CREATOR.
	 */
	public static final Parcelable.Creator<StatisticsDetailListOutBean> CREATOR = new StatisticsDetailListOutBeanCreator();

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		this.SID = sID;
	}

	public String getPRODNM() {
		return PRODNM;
	}

	public void setPRODNM(String pRODNM) {
		this.PRODNM = pRODNM;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		this.NAME = nAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		this.MOBILE = mOBILE;
	}

	public String getADDTIME() {
		return ADDTIME;
	}

	public void setADDTIME(String aDDTIME) {
		this.ADDTIME = aDDTIME;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		this.EMAIL =eMAIL;
	}

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String pOSITION) {
		this.POSITION = pOSITION;
	}

	
}
