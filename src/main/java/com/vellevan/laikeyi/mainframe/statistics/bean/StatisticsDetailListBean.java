/*
 * Stores one detail row as strings: an id, operation set, time range, an id and name pair, a page
 * size and a count time. Gson maps the annotated fields. All eight values are copied into a parcel
 * for handing between Android screens or components.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class StatisticsDetailListBean extends BaseBean<StatisticsDetailListBean> implements Parcelable {
	
	@Expose
	String SID;
	@Expose
	String OPERATIONSET;
	@Expose
	String STARTTIME;
	@Expose
	String ENDTIME;
	@Expose
	String COMPID;
	@Expose
	String COMPNM;
	@Expose
	String PAGESIZE;
	@Expose
	String COUNTTIME;
		

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		this.SID = sID;
	}

	public String getOPERATIONSET() {
		return OPERATIONSET;
	}

	public void setOPERATIONSET(String oPERATIONSET) {
		this.OPERATIONSET = oPERATIONSET;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		this.STARTTIME = sTARTTIME;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public void setENDTIME(String eNDTIME) {
		this.ENDTIME = eNDTIME;
	}

	public String getCOMPID() {
		return COMPID;
	}

	public void setCOMPID(String cOMPID) {
		this.COMPID = cOMPID;
	}

	public String getCOMPNM() {
		return COMPNM;
	}

	public void setCOMPNM(String cOMPNM) {
		this.COMPNM = cOMPNM;
	}

	public String getPAGESIZE() {
		return PAGESIZE;
	}

	public void setPAGESIZE(String pAGESIZE) {
		this.PAGESIZE = pAGESIZE;
	}

	public String getCOUNTTIME() {
		return COUNTTIME;
	}

	public void setCOUNTTIME(String cOUNTTIME) {
		this.COUNTTIME = cOUNTTIME;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order differs from the field order: SID comes last here although it is declared
	 * first. The creator must mirror this written order, not the declaration order, or every value
	 * shifts by one slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OPERATIONSET);
		dest.writeString(STARTTIME);
		dest.writeString(ENDTIME);
		dest.writeString(COMPID);
		dest.writeString(COMPNM);
		dest.writeString(PAGESIZE);
		dest.writeString(COUNTTIME);
		dest.writeString(SID);
	}

	/**
	 * Must remain public static final and named CREATOR so the Android framework can find it by
	 * reflection when rebuilding instances from a parcel.
	 */
	public static final Parcelable.Creator<StatisticsDetailListBean> CREATOR = new StatisticsDetailListBeanCreator();
}
