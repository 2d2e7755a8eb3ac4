/*
 * Holds one timed record as strings: start and end times, an operation set and a spacing value.
 * Gson fills or emits it, and it travels between Android components as a Parcelable. Parceling
 * copies every field, including dataType, in one fixed order.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class LineBean extends BaseBean<LineBean> implements Parcelable {
	
	@Expose
	String TIMESTART;
	@Expose
	String TIMEEND;
	@Expose
	String OPERATIONSET;
	@Expose
	String SPACINGTIME;
	
	String dataType;
	
	public String getTIMESTART() {
		return TIMESTART;
	}

	public void setTIMESTART(String tIMESTART) {
		this.TIMESTART = tIMESTART;
	}

	public String getTIMEEND() {
		return TIMEEND;
	}

	public void setTIMEEND(String tIMEEND) {
		this.TIMEEND = tIMEEND;
	}

	public String getOPERATIONSET() {
		return OPERATIONSET;
	}

	public void setOPERATIONSET(String oPERATIONSET) {
		this.OPERATIONSET = oPERATIONSET;
	}

	public String getSPACINGTIME() {
		return SPACINGTIME;
	}

	public void setSPACINGTIME(String sPACINGTIME) {
		this.SPACINGTIME = sPACINGTIME;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel values are read back by position, not by name, so the creator must read these five
	 * strings in exactly this order; writeString accepts null fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TIMESTART);
		dest.writeString(TIMEEND);
		dest.writeString(OPERATIONSET);
		dest.writeString(SPACINGTIME);
		dest.writeString(dataType);
	}

	/**
	 * Android looks this field up by name through reflection when unmarshalling, so it must stay
	 * public, static, final and named CREATOR.
	 */
	public static final Parcelable.Creator<LineBean> CREATOR = new LineBeanCreator();
	

}
