/*
 * Outer wrapper for an IM callback's JSON: IMService parses the callback string into this class
 * and reads CALLBACKINFO, whose INFO carries the payload for that callback type.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * IM回调数据实体
 *
 */
public class IMCallbackBean extends BaseBean<IMCallbackBean> implements Parcelable{
	
	/**
	 * 回调信息
	 */
	@Expose
	IMStatusBean CALLBACKINFO;

	public IMStatusBean getCALLBACKINFO() {
		return CALLBACKINFO;
	}

	public void setCALLBACKINFO(IMStatusBean cALLBACKINFO) {
		CALLBACKINFO = cALLBACKINFO;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested status is written with writeParcelable and flags 0, which also records its
		// class so it can be read back.
		dest.writeParcelable(CALLBACKINFO, 0);
	}
	
	public static final Parcelable.Creator<IMCallbackBean> CREATOR = new IMCallbackCreator();
}
