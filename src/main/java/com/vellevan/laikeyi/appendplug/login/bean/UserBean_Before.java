/*
 * Holds a user record plus a phone number that can be kept whole or split into three
 * dash-separated parts, and is Parcelable. setPhone keeps the raw string and splits it into
 * TEL1–TEL3. getPHONE returns that raw string if present and otherwise rebuilds it from the parts.
 * The PHONE1–3 and TEL1–3 accessors and the ID and USERID accessors are two names for the same
 * fields, so either name changes the same value.
 */
package com.vellevan.laikeyi.appendplug.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class UserBean_Before extends BaseBean<UserBean_Before> implements Parcelable {
	@Expose
	String ACCOUNT;
	@Expose
	String ACCOUNTTYPE;
	@Expose
	private String PASSWORD;
	@Expose
	String USERID;
	/**
	 * The three parts start as empty strings rather than null, so getPHONE's rebuild path finds
	 * empty parts on a new object. Gson may still overwrite them with null.
	 */
	@Expose
	String TEL1 = "";
	@Expose
	String TEL2 = "";
	@Expose
	String TEL3 = "";
	@Expose
	private String REMEMBER;
	@Expose
	String EMAIL;
	@Expose
	String COMPNAME;
	@Expose
	String COMPANYTYPE;
	@Expose
	String INDUSTRY;
	@Expose
	String MOBILE;
	@Expose
	String SECURITYCODE;
	@Expose
	String LASTUPDATETIME;
	@Expose
	String CREATETIME;
	@Expose
	String SORT;
	@Expose
	String STATUS;
	@Expose
	String NAME;
	@Expose
	String POSITION;

	public String getACCOUNT() {
		return ACCOUNT;
	}

	public void setACCOUNT(String aCCOUNT) {
		ACCOUNT = aCCOUNT;
	}

	public String getACCOUNTTYPE() {
		return ACCOUNTTYPE;
	}

	public void setACCOUNTTYPE(String aCCOUNTTYPE) {
		ACCOUNTTYPE = aCCOUNTTYPE;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getTEL1() {
		return TEL1;
	}

	public void setTEL1(String tEL1) {
		TEL1 = tEL1;
	}

	public String getTEL2() {
		return TEL2;
	}

	public void setTEL2(String tEL2) {
		TEL2 = tEL2;
	}

	public String getTEL3() {
		return TEL3;
	}

	public void setTEL3(String tEL3) {
		TEL3 = tEL3;
	}

	public String getREMEMBER() {
		return REMEMBER;
	}

	public void setREMEMBER(String rEMEMBER) {
		REMEMBER = rEMEMBER;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	/**
	 * Second accessor pair over USERID, alongside getUSERID and setUSERID.
	 */
	public String getID() {
		return USERID;
	}

	public void setID(String userID) {
		USERID = userID;
	}

	public String getCOMPNAME() {
		return COMPNAME;
	}

	public void setCOMPNAME(String cOMPNAME) {
		COMPNAME = cOMPNAME;
	}

	public String getCOMPANYTYPE() {
		return COMPANYTYPE;
	}

	public void setCOMPANYTYPE(String cOMPANYTYPE) {
		COMPANYTYPE = cOMPANYTYPE;
	}

	public String getINDUSTRY() {
		return INDUSTRY;
	}

	public void setINDUSTRY(String iNDUSTRY) {
		INDUSTRY = iNDUSTRY;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getSECURITYCODE() {
		return SECURITYCODE;
	}

	public void setSECURITYCODE(String sECURITYCODE) {
		SECURITYCODE = sECURITYCODE;
	}

	public String getLASTUPDATETIME() {
		return LASTUPDATETIME;
	}

	public void setLASTUPDATETIME(String lASTUPDATETIME) {
		LASTUPDATETIME = lASTUPDATETIME;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}

	public String getPHONE1() {
		return TEL1;
	}

	String phone;

	/**
	 * phone must be non-null, because indexOf is called on it directly. The first and last dash
	 * choose the split, so with more than two dashes the middle part keeps the inner ones
	 * ("a-b-c-d" gives "a", "b-c", "d").
	 */
	public void setPhone(String phone) {
		this.phone = phone;
		int beg = phone.indexOf('-');
		int end = phone.lastIndexOf('-');
		// Two or more dashes give three parts, for example "010-1234-5678" gives TEL1 "010", TEL2
		// "1234" and TEL3 "5678".
		if (beg >= 0 && end > beg) {
			setPHONE1(phone.substring(0, beg));
			setPHONE2(phone.substring(beg + 1, end));
			setPHONE3(phone.substring(end + 1));
		} else if (beg >= 0) {
			assert (beg == end);
			String part1 = phone.substring(0, beg);
			String part2 = phone.substring(beg + 1);
			if (part1.length() > part2.length()) {
				setPHONE1("");
				setPHONE2(part1);
				setPHONE3(part2);
			} else {
				setPHONE1(part1);
				setPHONE2(part2);
				setPHONE3("");
			}
		} else {
			setPHONE1("");
			setPHONE2(phone);
			setPHONE3("");
		}
	}

	/**
	 * Without a raw phone, the number is rebuilt from TEL1–TEL3. Three parts are used when TEL3 is
	 * non-empty, then "TEL1-TEL2" when TEL1 is non-empty, and otherwise TEL2 alone.
	 */
	public String getPHONE() {
		if (phone != null) {
			return phone;
		} else {
			String p3 = getPHONE3();
			if (p3 != null && p3.length() > 0) {
				return getPHONE1() + '-' + getPHONE2() + '-' + p3;
			} else {
				if (getPHONE1() != null && getPHONE1().length() > 0) {
					return getPHONE1() + '-' + getPHONE2();
				} else {
					return getPHONE2();
				}
			}
		}
	}

	public void setPHONE1(String phone1) {
		TEL1 = phone1;
	}

	public String getPHONE2() {
		return TEL2;
	}

	public void setPHONE2(String phone2) {
		TEL2 = phone2;
	}

	public String getPHONE3() {
		return TEL3;
	}

	public void setPHONE3(String phone3) {
		TEL3 = phone3;
	}

	/**
	 * Reads nineteen strings in the same order writeToParcel writes them, with phone carried
	 * alongside the split parts. PASSWORD and REMEMBER are never written, so they come back null
	 * after a round trip.
	 */
	public static final Parcelable.Creator<UserBean_Before> CREATOR = new Parcelable.Creator<UserBean_Before>() {
		public UserBean_Before createFromParcel(Parcel in) {
			UserBean_Before me = new UserBean_Before();
			me.EMAIL = in.readString();
			me.USERID = in.readString();
			me.COMPNAME = in.readString();
			me.COMPANYTYPE = in.readString();
			me.INDUSTRY = in.readString();
			me.MOBILE = in.readString();
			me.SECURITYCODE = in.readString();
			me.LASTUPDATETIME = in.readString();
			me.CREATETIME = in.readString();
			me.SORT = in.readString();
			me.STATUS = in.readString();
			me.NAME = in.readString();
			me.POSITION = in.readString();
			me.TEL1 = in.readString();
			me.TEL2 = in.readString();
			me.TEL3 = in.readString();
			me.phone = in.readString();
			me.ACCOUNTTYPE = in.readString();
			me.ACCOUNT = in.readString();
			return me;
		}

		public UserBean_Before[] newArray(int size) {
			return new UserBean_Before[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * The order here must stay identical to the reads in CREATOR, because the parcel records
	 * values by position only.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(EMAIL);
		parcel.writeString(USERID);
		parcel.writeString(COMPNAME);
		parcel.writeString(COMPANYTYPE);
		parcel.writeString(INDUSTRY);
		parcel.writeString(MOBILE);
		parcel.writeString(SECURITYCODE);
		parcel.writeString(LASTUPDATETIME);
		parcel.writeString(CREATETIME);
		parcel.writeString(SORT);
		parcel.writeString(STATUS);
		parcel.writeString(NAME);
		parcel.writeString(POSITION);
		parcel.writeString(TEL1);
		parcel.writeString(TEL2);
		parcel.writeString(TEL3);
		parcel.writeString(phone);
		parcel.writeString(ACCOUNTTYPE);
		parcel.writeString(ACCOUNT);
	}

}
