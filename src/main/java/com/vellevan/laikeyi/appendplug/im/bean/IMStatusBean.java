/*
 * Holds the status part of an IM callback: ERROR is an int code and INFO a string. IMService
 * treats ERROR 0 as success and then parses INFO as JSON for chat and user-status callbacks. On a
 * connection callback, a nonzero ERROR together with INFO "EC1" triggers the forced logout.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 *
 * 回调状态
 *
 */
public class IMStatusBean extends BaseBean<IMStatusBean> implements Parcelable {
	/**
	 * 方法调用是否成功
	 */
	@Expose
	int ERROR;
	/**
	 * 成功内容或失败信息
	 */
	@Expose
	String INFO;

	public int getERROR() {
		return ERROR;
	}

	public void setERROR(int eRROR) {
		ERROR = eRROR;
	}

	public String getINFO() {
		return INFO;
	}

	public void setINFO(String iNFO) {
		INFO = iNFO;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel order is ERROR first, then INFO.
		dest.writeInt(ERROR);
		dest.writeString(INFO);
	}

	public static final Parcelable.Creator<IMStatusBean> CREATOR = new IMStatusCreator();
}
