/*
 * Represents one list row: an id and name pair, a max access time and a total access number, all
 * strings. Gson maps the four annotated fields, and the Parcelable side writes the same four.
 * Instances can therefore be nested inside other parcels.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class StatisticsListItemBean extends BaseBean<StatisticsListItemBean> implements Parcelable {
	
	@Expose
	String COMPID;
	@Expose
	String COMPNM;
	@Expose
	String MAXACCESSTIME;
	@Expose
	String TOTALACCESSNUM;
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
	public String getMAXACCESSTIME() {
		return MAXACCESSTIME;
	}
	public void setMAXACCESSTIME(String mAXACCESSTIME) {
		this.MAXACCESSTIME = mAXACCESSTIME;
	}
	public String getTOTALACCESSNUM() {
		return TOTALACCESSNUM;
	}
	public void setTOTALACCESSNUM(String tOTALACCESSNUM) {
		this.TOTALACCESSNUM = tOTALACCESSNUM;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the four strings in declaration order; the creator must read them back in this order,
	 * and null values are accepted by writeString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(COMPID);
		dest.writeString(COMPNM);
		dest.writeString(MAXACCESSTIME);
		dest.writeString(TOTALACCESSNUM);
	}

	public static final Parcelable.Creator<StatisticsListItemBean> CREATOR = new StatisticsListItemBeanCreator();
	}
