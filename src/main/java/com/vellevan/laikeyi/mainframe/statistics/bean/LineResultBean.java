/*
 * Carries a count string together with the start and end times it applies to. It is mapped through
 * Gson via the annotated fields and can be passed in a Bundle or Intent as a Parcelable.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class LineResultBean extends BaseBean<LineResultBean> implements Parcelable {

	@Expose
	String NUM;
	@Expose
	String TIMEEND;
	@Expose
	String TIMESTART;

	public String getNUM() {
		return NUM;
	}

	public void setNUM(String nUM) {
		this.NUM = nUM;
	}

	public String getTIMEEND() {
		return TIMEEND;
	}

	public void setTIMEEND(String tIMEEND) {
		this.TIMEEND = tIMEEND;
	}

	public String getTIMESTART() {
		return TIMESTART;
	}

	public void setTIMESTART(String tIMESTART) {
		this.TIMESTART = tIMESTART;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes NUM, then end time, then start time; any reader of the parcel must follow this exact
	 * sequence or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(NUM);
		dest.writeString(TIMEEND);
		dest.writeString(TIMESTART);
	}

	public static final Parcelable.Creator<LineResultBean> CREATOR = new LineResultBeanCreator();

}
