/*
 * Groups five string values: operation set, start and end time, count time and page size. Gson
 * reads and writes them through @Expose, and the same five strings are parceled in a fixed order
 * so the object can cross Android component boundaries.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class StatisticsListBean extends BaseBean<StatisticsListBean> implements Parcelable {
	
	@Expose
	String OPERATIONSET;
	@Expose
	String STARTTIME;
	@Expose
	String ENDTIME;
	@Expose
	String COUNTTIME;
	@Expose
	String PAGESIZE;

	public String getCOUNTTIME() {
		return COUNTTIME;
	}

	public void setCOUNTTIME(String cOUNTTIME) {
		this.COUNTTIME = cOUNTTIME;
	}

	public String getPAGESIZE() {
		return PAGESIZE;
	}

	public void setPAGESIZE(String pAGESIZE) {
		this.PAGESIZE = pAGESIZE;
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in declaration order, ending with PAGESIZE; a reader must consume the five strings
	 * in this same order, since a Parcel holds only positions.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OPERATIONSET);
		dest.writeString(STARTTIME);
		dest.writeString(ENDTIME);
		dest.writeString(COUNTTIME);
		dest.writeString(PAGESIZE);
	}

	public static final Parcelable.Creator<StatisticsListBean> CREATOR = new StatisticsListBeanCreator();
}
