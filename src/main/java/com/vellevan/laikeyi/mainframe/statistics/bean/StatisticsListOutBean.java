/*
 * Wraps one total string with a list of row beans, as Gson output. Parceling writes the total
 * first, then the whole list, so the result can be passed between Android components.
 */
package com.vellevan.laikeyi.mainframe.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

import java.util.List;

public class StatisticsListOutBean extends BaseBean<StatisticsListOutBean> implements Parcelable {
	
	@Expose
	String TOTALANONNUM;       
	/**
	 * Element type is what Gson uses to build each row, and each row is itself Parcelable for
	 * writeList.
	 */
	@Expose
	List<StatisticsListItemBean> DATA;

	public String getTOTALANONNUM() {
		return TOTALANONNUM;
	}

	public void setTOTALANONNUM(String tOTALANONNUM) {
		this.TOTALANONNUM = tOTALANONNUM;
	}

	public List<StatisticsListItemBean> getDATA() {
		return DATA;
	}

	public void setDATA(List<StatisticsListItemBean> dATA) {
		this.DATA = dATA;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeList stores the size (or -1 for null) then each element with its class name, so the
	 * reader must use readList with a suitable class loader after reading the total string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TOTALANONNUM);
		dest.writeList(DATA);
	}

	public static final Parcelable.Creator<StatisticsListOutBean> CREATOR = new StatisticsListOutBeanCreator();

	
}
