/*
 * Holds one user's account and profile fields as nullable strings and lets them cross Android
 * process or component boundaries as a Parcelable. Gson fills or reads the @Expose fields, callers
 * use the accessors, and writeToParcel and CREATOR copy the same nineteen strings in the same
 * order. Nothing checks or transforms a value; each getter returns its field unchanged.
 */
package com.vellevan.laikeyi.appendplug.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class UserBean extends BaseBean<UserBean> implements Parcelable {

	/**
	 * Rebuilds a UserBean by reading strings in exactly the order writeToParcel writes them (UID
	 * first, LOGOURL last). Parcel values carry no field names, so a change in either order
	 * silently shifts every later value into the wrong field.
	 */
	public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
		public UserBean createFromParcel(Parcel in) {
			UserBean me = new UserBean();
			me.UID = in.readString();
			me.USERNAME = in.readString();
			me.PASSWORD = in.readString();
			me.TYPE = in.readString();
			me.VERICODE = in.readString();
			me.NEWPWD = in.readString();
			me.LASTTIME = in.readString();
			me.DEPART = in.readString();
			me.POSITION = in.readString();
			me.NAME = in.readString();
			me.NICKNAME = in.readString();
			me.EMAIL = in.readString();
			me.MOBILE = in.readString();
			me.COMPNAME = in.readString();
			me.LOGINCODE = in.readString();
			me.IDENTIFICODE = in.readString();
			me.CODETYPE = in.readString();
			me.MEMROLE = in.readString();
			me.LOGOURL = in.readString();
			return me;
		}

		public UserBean[] newArray(int size) {
			return new UserBean[size];
		}
	};
	@Expose
	public String LOGOURL;
	@Expose
	public String MEMROLE;
	@Expose
	public String CODETYPE;
	@Expose
	public String IDENTIFICODE;
	@Expose
	public String LOGINCODE;
	@Expose
	String EMAIL;
	@Expose
	String MOBILE;
	@Expose
	String COMPNAME;
	@Expose
	String DEPART;
	@Expose
	String POSITION;
	@Expose
	String NAME;
	@Expose
	String NICKNAME;
	@Expose
	String UID;
	@Expose
	String LASTTIME;
	@Expose
	String USERNAME;
	@Expose
	String PASSWORD;
	@Expose
	String TYPE;
	@Expose
	String VERICODE;
	@Expose
	String NEWPWD;

	public String getLOGOURL() {
		return LOGOURL;
	}

	public void setLOGOURL(String lOGOURL) {
		LOGOURL = lOGOURL;
	}

	public String getCOMPNAME() {
		return COMPNAME;
	}

	public void setCOMPNAME(String cOMPNAME) {
		COMPNAME = cOMPNAME;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getDEPART() {
		return DEPART;
	}

	public void setDEPART(String dEPART) {
		DEPART = dEPART;
	}

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getNICKNAME() {
		return NICKNAME;
	}

	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}

	/**
	 * The accessor pair named USERID reads and writes the UID field, so JSON and the parcel both
	 * use UID.
	 */
	public String getUSERID() {
		return UID;
	}

	public void setUSERID(String uID) {
		UID = uID;
	}

	public String getLASTTIME() {
		return LASTTIME;
	}

	public void setLASTTIME(String lASTTIME) {
		LASTTIME = lASTTIME;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getVERICODE() {
		return VERICODE;
	}

	public void setVERICODE(String vERICODE) {
		VERICODE = vERICODE;
	}

	public String getNEWPWD() {
		return NEWPWD;
	}

	public void setNEWPWD(String nEWPWD) {
		NEWPWD = nEWPWD;
	}

	/**
	 * Static access to the same CREATOR instance, for callers that cannot reach the field
	 * directly.
	 */
	public static Parcelable.Creator<UserBean> getCreator() {
		return CREATOR;
	}

	public String getLOGINCODE() {
		return LOGINCODE;
	}

	public void setLOGINCODE(String lOGINCODE) {
		LOGINCODE = lOGINCODE;
	}

	public String getIDENTIFICODE() {
		return IDENTIFICODE;
	}

	public void setIDENTIFICODE(String iDENTIFICODE) {
		IDENTIFICODE = iDENTIFICODE;
	}

	public String getCODETYPE() {
		return CODETYPE;
	}

	public void setCODETYPE(String cODETYPE) {
		CODETYPE = cODETYPE;
	}

	public String getMEMROLE() {
		return MEMROLE;
	}

	public void setMEMROLE(String mEMROLE) {
		MEMROLE = mEMROLE;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(UID);
		parcel.writeString(USERNAME);
		parcel.writeString(PASSWORD);
		parcel.writeString(TYPE);
		parcel.writeString(VERICODE);
		parcel.writeString(NEWPWD);
		parcel.writeString(LASTTIME);
		parcel.writeString(DEPART);
		parcel.writeString(POSITION);
		parcel.writeString(NAME);
		parcel.writeString(NICKNAME);
		parcel.writeString(EMAIL);
		parcel.writeString(MOBILE);
		parcel.writeString(COMPNAME);
		parcel.writeString(LOGINCODE);
		parcel.writeString(IDENTIFICODE);
		parcel.writeString(CODETYPE);
		parcel.writeString(MEMROLE);
		parcel.writeString(LOGOURL);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
