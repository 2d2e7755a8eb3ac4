/*
 * Holds one inquiry's full record as 33 String fields that Gson can fill through the @Expose marks
 * and that Android can pass between components as a Parcelable. Each field has a plain getter and
 * setter that store or return the value unchanged, with no checks. writeToParcel flattens every
 * field into a Parcel in a fixed order of its own, and the static CREATOR rebuilds an instance
 * from such a parcel, so the two sides have to agree on that order.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * No field is typed as a number or date: stamps, counts and phone values are all kept as text, and
 * any parsing is left to the code that reads them.
 */
public class InquiryDetailBean extends BaseBean<InquiryDetailBean> implements Parcelable {
	@Expose
	String USEREMAIL;
	@Expose
	String ADJUNCT;
	@Expose
	String TEL3;
	@Expose
	String TEL1;
	@Expose
	String TEL2;
	@Expose
	String DEPART;
	/**
	 * 供应商Logo地址
	 */
	@Expose
	String LOGOURL;
	@Expose
	String COMPEMAIL;
	@Expose
	String LINKTEL;
	@Expose
	String USERAREA;
	@Expose
	String CONTENT;
	@Expose
	String ADJUNCTTYPE;
	@Expose
	String LINKPHONE;
	/**
	 * ADDTIME and ADDTIMESTAMP are separate fields, like the PRODADDTIME and FINALDATE pairs; no
	 * setter updates its partner, so changing one leaves the other holding the old value.
	 */
	@Expose
	String ADDTIME;
	@Expose
	String ADJUNCTADDRESS;
	@Expose
	String MOBILE;
	@Expose
	String ADDUID;
	@Expose
	String ID;
	@Expose
	String PRODID;
	@Expose
	String ESTIMATEDNUM;
	@Expose
	String USERNAME;
	@Expose
	String COMPNAME;
	@Expose
	String PRODADDTIME;
	@Expose
	String PRODADDTIMESTAMP;
	@Expose
	String AREA;
	@Expose
	String ADDTIMESTAMP;
	@Expose
	String PRODNAME;
	@Expose
	String FINALDATE;
	@Expose
	String FINALDATESTAMP;
	@Expose
	String LINKMAN;
	@Expose
	String MACADDR;
	@Expose
	String SOURCE;
	@Expose
	String SOURCEFORCLIENT;
	
	/**
	 * Every setter assigns the argument as given, null included, and every getter returns the
	 * field as stored.
	 */
	public String getSOURCEFORCLIENT() {
		return SOURCEFORCLIENT;
	}
	public void setSOURCEFORCLIENT(String sOURCEFORCLIENT) {
		SOURCEFORCLIENT = sOURCEFORCLIENT;
	}
	public String getPRODID() {
		return PRODID;
	}
	public void setPRODID(String pRODID) {
		PRODID = pRODID;
	}
	public String getMACADDR() {
		return MACADDR;
	}
	public void setMACADDR(String mACADDR) {
		MACADDR = mACADDR;
	}
	public String getSOURCE() {
		return SOURCE;
	}
	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}
	public String getPRODADDTIME() {
		return PRODADDTIME;
	}
	public void setPRODADDTIME(String pRODADDTIME) {
		PRODADDTIME = pRODADDTIME;
	}
	public String getPRODADDTIMESTAMP() {
		return PRODADDTIMESTAMP;
	}
	public void setPRODADDTIMESTAMP(String pRODADDTIMESTAMP) {
		PRODADDTIMESTAMP = pRODADDTIMESTAMP;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCOMPNAME() {
		return COMPNAME;
	}
	public void setCOMPNAME(String cOMPNAME) {
		COMPNAME = cOMPNAME;
	}
	public String getAREA() {
		return AREA;
	}
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getADDTIMESTAMP() {
		return ADDTIMESTAMP;
	}
	public void setADDTIMESTAMP(String aDDTIMESTAMP) {
		ADDTIMESTAMP = aDDTIMESTAMP;
	}
	public String getPRODNAME() {
		return PRODNAME;
	}
	public void setPRODNAME(String pRODNAME) {
		PRODNAME = pRODNAME;
	}
	public String getFINALDATE() {
		return FINALDATE;
	}
	public void setFINALDATE(String fINALDATE) {
		FINALDATE = fINALDATE;
	}
	public String getFINALDATESTAMP() {
		return FINALDATESTAMP;
	}
	public void setFINALDATESTAMP(String fINALDATESTAMP) {
		FINALDATESTAMP = fINALDATESTAMP;
	}
	public String getLINKMAN() {
		return LINKMAN;
	}
	public void setLINKMAN(String lINKMAN) {
		LINKMAN = lINKMAN;
	}
	public String getESTIMATEDNUM() {
		return ESTIMATEDNUM;
	}
	public void setESTIMATEDNUM(String eSTIMATEDNUM) {
		ESTIMATEDNUM = eSTIMATEDNUM;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getUSEREMAIL() {
		return USEREMAIL;
	}
	public void setUSEREMAIL(String uSEREMAIL) {
		USEREMAIL = uSEREMAIL;
	}
	public String getADJUNCT() {
		return ADJUNCT;
	}
	public void setADJUNCT(String aDJUNCT) {
		ADJUNCT = aDJUNCT;
	}
	public String getTEL3() {
		return TEL3;
	}
	public void setTEL3(String tEL3) {
		TEL3 = tEL3;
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
	public String getDEPART() {
		return DEPART;
	}
	public void setDEPART(String dEPART) {
		DEPART = dEPART;
	}
	public String getLOGOURL() {
		return LOGOURL;
	}
	public void setLOGOURL(String lOGOURL) {
		LOGOURL = lOGOURL;
	}
	public String getCOMPEMAIL() {
		return COMPEMAIL;
	}
	public void setCOMPEMAIL(String cOMPEMAIL) {
		COMPEMAIL = cOMPEMAIL;
	}
	public String getLINKTEL() {
		return LINKTEL;
	}
	public void setLINKTEL(String lINKTEL) {
		LINKTEL = lINKTEL;
	}
	public String getUSERAREA() {
		return USERAREA;
	}
	public void setUSERAREA(String uSERAREA) {
		USERAREA = uSERAREA;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getADJUNCTTYPE() {
		return ADJUNCTTYPE;
	}
	public void setADJUNCTTYPE(String aDJUNCTTYPE) {
		ADJUNCTTYPE = aDJUNCTTYPE;
	}
	public String getLINKPHONE() {
		return LINKPHONE;
	}
	public void setLINKPHONE(String lINKPHONE) {
		LINKPHONE = lINKPHONE;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getADJUNCTADDRESS() {
		return ADJUNCTADDRESS;
	}
	public void setADJUNCTADDRESS(String aDJUNCTADDRESS) {
		ADJUNCTADDRESS = aDJUNCTADDRESS;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getADDUID() {
		return ADDUID;
	}
	public void setADDUID(String aDDUID) {
		ADDUID = aDDUID;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a parcel, and
	 * InquiryDetailBeanCreator has to read the 33 strings in exactly the order writeToParcel
	 * writes them.
	 */
	public static final Creator<InquiryDetailBean> CREATOR 
					= new InquiryDetailBeanCreator(); 
	@Override
	public int describeContents() {
		// Zero because the parcel holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Writes all 33 fields once each, but not in declaration order: PRODID goes fourth, between
	 * TEL3 and TEL1, and MACADDR ninth. A parcel stores no field names, so swapping two writes
	 * here without the same swap on the reading side shifts each later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null, so fields never set need no default before the bean is
		// parceled.
		dest.writeString(USEREMAIL);
		dest.writeString(ADJUNCT);
		dest.writeString(TEL3);
		dest.writeString(PRODID);
		dest.writeString(TEL1);
		dest.writeString(TEL2);
		dest.writeString(DEPART);
		dest.writeString(LOGOURL);
		dest.writeString(MACADDR);
		dest.writeString(COMPEMAIL);
		dest.writeString(SOURCE);
		dest.writeString(LINKTEL);
		dest.writeString(USERAREA);
		dest.writeString(CONTENT);
		dest.writeString(PRODADDTIME);
		dest.writeString(PRODADDTIMESTAMP);
		dest.writeString(ID);
		dest.writeString(ADJUNCTTYPE);
		dest.writeString(LINKPHONE);
		dest.writeString(COMPNAME);
		dest.writeString(AREA);
		dest.writeString(ADDTIME);
		dest.writeString(ADDTIMESTAMP);
		dest.writeString(ADJUNCTADDRESS);
		dest.writeString(PRODNAME);
		dest.writeString(FINALDATE);
		dest.writeString(FINALDATESTAMP);
		dest.writeString(MOBILE);
		dest.writeString(LINKMAN);
		dest.writeString(ADDUID);
		dest.writeString(USERNAME);
		dest.writeString(ESTIMATEDNUM);
		// A new field must be written and read at the same position on both sides; appending it
		// after SOURCEFORCLIENT keeps the existing order intact.
		dest.writeString(SOURCEFORCLIENT);
		
	}
}
