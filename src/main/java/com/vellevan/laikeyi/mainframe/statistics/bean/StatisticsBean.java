/*
 * Describes one statistic as a data string, a start and end time and a type, plus a display name
 * set only in code. Gson handles the annotated fields. The parcel carries only the two times and
 * the type.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class StatisticsBean extends BaseBean<StatisticsBean> implements Parcelable {
	@Expose
	private String STATISDATA;
	@Expose
	String STARTTIME;
	@Expose
	String ENDTIME;
	@Expose
	String STATISTICALTYPE;

	private String StatisticsName;

	public StatisticsBean() {
	}

	/**
	 * Lets callers build a named entry before any Gson data is applied; every other field stays
	 * null until set.
	 */
	public StatisticsBean(String statisticsName) {
		super();
		this.StatisticsName = statisticsName;
	}
	
	public String getSTATISDATA() {
		return STATISDATA;
	}

	public void setSTATISDATA(String sTATISDATA) {
		this.STATISDATA = sTATISDATA;
	}

	public String getStatisticsName() {
		return StatisticsName;
	}

	public void setStatisticsName(String statisticsName) {
		this.StatisticsName = statisticsName;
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

	public String getSTATISTICALTYPE() {
		return STATISTICALTYPE;
	}

	public void setSTATISTICALTYPE(String sTATISTICALTYPE) {
		this.STATISTICALTYPE = sTATISTICALTYPE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Three strings go out in this order: start time, end time, type; the creator must read them
	 * back in the same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(STARTTIME);
		dest.writeString(ENDTIME);
		dest.writeString(STATISTICALTYPE);
	}

	public static final Parcelable.Creator<StatisticsBean> CREATOR = new StatisticsBeanCreator();

}
