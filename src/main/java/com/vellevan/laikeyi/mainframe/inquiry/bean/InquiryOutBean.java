/*
 * Holds 17 String fields marked @Expose for Gson, each with a getter and setter that store or
 * return the value unchanged. Sixteen of the fields share names with InquiryDetailBean; READSTATUS
 * appears only here. writeToParcel writes every field once in declaration order, and the static
 * CREATOR is the matching reader, so both must keep the same sequence.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 询盘输出Bean
 */
public class InquiryOutBean extends BaseBean<InquiryOutBean> implements Parcelable {

	/**
	 * Android rebuilds instances through this field; InquiryOutBeanCreator has to read 17 strings
	 * in writeToParcel's order, ending with READSTATUS.
	 */
	public static final Creator<InquiryOutBean> CREATOR = new InquiryOutBeanCreator();

	@Expose
	String MACADDR;
	@Expose
	String SOURCE;
	@Expose
	String COMPNAME;
	@Expose
	String AREA;
	@Expose
	String FINALDATE;
	@Expose
	String FINALDATESTAMP;
	@Expose
	String LINKMAN;
	@Expose
	String PRODADDTIME;
	@Expose
	String PRODADDTIMESTAMP;
	@Expose
	String ID;
	@Expose
	String PRODID;
	@Expose
	String ESTIMATEDNUM;
	@Expose
	String PRODNAME;
	@Expose
	String SOURCEFORCLIENT;
	/**询盘时间*/
	@Expose
	String ADDTIME;
	/**
	 * Kept apart from ADDTIME, as FINALDATESTAMP and PRODADDTIMESTAMP are from their partners; no
	 * setter keeps a pair in step.
	 */
	@Expose
	String ADDTIMESTAMP;
	/**
	 * Copying fields from an InquiryDetailBean can never fill READSTATUS, since that class has no
	 * such field.
	 */
	@Expose
	String READSTATUS;
	public String getREADSTATUS() {
		return READSTATUS;
	}
	public void setREADSTATUS(String rEADSTATUS) {
		READSTATUS = rEADSTATUS;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getADDTIMESTAMP() {
		return ADDTIMESTAMP;
	}
	public void setADDTIMESTAMP(String aDDTIMESTAMP) {
		ADDTIMESTAMP = aDDTIMESTAMP;
	}
	public String getSOURCEFORCLIENT() {
		return SOURCEFORCLIENT;
	}
	public void setSOURCEFORCLIENT(String sOURCEFORCLIENT) {
		SOURCEFORCLIENT = sOURCEFORCLIENT;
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
	public String getFINALDATE() {
		return FINALDATE;
	}
	public void setFINALDATE(String fINALDATE) {
		FINALDATE = fINALDATE;
	}
	public String getLINKMAN() {
		return LINKMAN;
	}
	public void setLINKMAN(String lINKMAN) {
		LINKMAN = lINKMAN;
	}
	public String getPRODADDTIME() {
		return PRODADDTIME;
	}
	public void setPRODADDTIME(String pRODADDTIME) {
		PRODADDTIME = pRODADDTIME;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPRODID() {
		return PRODID;
	}
	public void setPRODID(String pRODID) {
		PRODID = pRODID;
	}
	public String getESTIMATEDNUM() {
		return ESTIMATEDNUM;
	}
	public void setESTIMATEDNUM(String eSTIMATEDNUM) {
		ESTIMATEDNUM = eSTIMATEDNUM;
	}
	public String getPRODNAME() {
		return PRODNAME;
	}
	public void setPRODNAME(String pRODNAME) {
		PRODNAME = pRODNAME;
	}
	public String getFINALDATESTAMP() {
		return FINALDATESTAMP;
	}
	public void setFINALDATESTAMP(String fINALDATESTAMP) {
		FINALDATESTAMP = fINALDATESTAMP;
	}
	public String getPRODADDTIMESTAMP() {
		return PRODADDTIMESTAMP;
	}
	public void setPRODADDTIMESTAMP(String pRODADDTIMESTAMP) {
		PRODADDTIMESTAMP = pRODADDTIMESTAMP;
	}
	/**
	 * A parcel carries no field names, so moving, adding or removing one write without the same
	 * change in InquiryOutBeanCreator misplaces every later value; new fields are best appended
	 * after READSTATUS.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields can be parceled as they are.
		dest.writeString(MACADDR);
		dest.writeString(SOURCE);
		dest.writeString(COMPNAME);
		dest.writeString(AREA);
		dest.writeString(FINALDATE);
		dest.writeString(FINALDATESTAMP);
		dest.writeString(LINKMAN);
		dest.writeString(PRODADDTIME);
		dest.writeString(PRODADDTIMESTAMP);
		dest.writeString(ID);
		dest.writeString(PRODID);
		dest.writeString(ESTIMATEDNUM);
		dest.writeString(PRODNAME);
		dest.writeString(SOURCEFORCLIENT);
		dest.writeString(ADDTIME);
		dest.writeString(ADDTIMESTAMP);
		dest.writeString(READSTATUS);
	}
	/**
	 * Zero because only strings go into the parcel, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
