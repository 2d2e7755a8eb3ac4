/*
 * Holds a function code and a login flag from the server, along with an error status and
 * description, as a Parcelable.
 */
package com.vellevan.laikeyi.appendplug.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class PermissionBean extends BaseBean implements Parcelable {
	@Expose
	String FUNCODE;
	@Expose
	String ISLOGIN;

	String errorDesc;
	int errorStatus;

	public String getFUNCODE() {
		return FUNCODE;
	}

	public void setFUNCODE(String fUNCODE) {
		FUNCODE = fUNCODE;
	}

	public String getISLOGIN() {
		return ISLOGIN;
	}

	public void setISLOGIN(String iSLOGIN) {
		ISLOGIN = iSLOGIN;
	}

	public int getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(int errorStatus) {
		this.errorStatus = errorStatus;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	/**
	 * Reads in the order string, string, int, string, matching writeToParcel. Moving errorStatus
	 * in one method but not the other misreads every later value.
	 */
	public static final Parcelable.Creator<PermissionBean> CREATOR = new Parcelable.Creator<PermissionBean>() {
		public PermissionBean createFromParcel(Parcel in) {
			PermissionBean me = new PermissionBean();
			me.FUNCODE = in.readString();
			me.ISLOGIN = in.readString();
			me.errorStatus = in.readInt();
			me.errorDesc = in.readString();
			return me;
		}

		public PermissionBean[] newArray(int size) {
			return new PermissionBean[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(FUNCODE);
		parcel.writeString(ISLOGIN);
		parcel.writeInt(errorStatus);
		parcel.writeString(errorDesc);
	}
}
