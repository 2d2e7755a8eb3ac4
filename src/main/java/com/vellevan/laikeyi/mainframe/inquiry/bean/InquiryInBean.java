/*
 * Carries ID, PAGESIZE, ADDSTIME, ADDETIME and CURRENTPAGE as Strings marked @Expose for Gson,
 * with plain getters and setters, and implements Parcelable by writing the five values in
 * declaration order for InquiryInBeanCreator to read back.
 */
package com.vellevan.laikeyi.mainframe.inquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 询盘输入Bean
 */
public class InquiryInBean extends BaseBean<InquiryOutBean> implements Parcelable {

	/**
	 * InquiryInBeanCreator must read the five strings in the same order writeToParcel writes them.
	 */
	public static final Creator<InquiryInBean> CREATOR 
					= new InquiryInBeanCreator(); 
	
	@Expose
	String ID;
	/**
	 * Page size and page number are text, not ints; converting them is up to the caller.
	 */
	@Expose
	String PAGESIZE;
	@Expose
	String ADDSTIME;
	@Expose
	String ADDETIME;
	@Expose
	String CURRENTPAGE;
	
	public String getPAGESIZE() {
		return PAGESIZE;
	}
	public String getADDSTIME() {
		return ADDSTIME;
	}
	public String getID() {
		return ID;
	}
	public String getADDETIME() {
		return ADDETIME;
	}
	public String getCURRENTPAGE() {
		return CURRENTPAGE;
	}
	public void setPAGESIZE(String pAGESIZE) {
		PAGESIZE = pAGESIZE;
	}
	public void setADDSTIME(String aDDSTIME) {
		ADDSTIME = aDDSTIME;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setADDETIME(String aDDETIME) {
		ADDETIME = aDDETIME;
	}
	public void setCURRENTPAGE(String cURRENTPAGE) {
		CURRENTPAGE = cURRENTPAGE;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(PAGESIZE);
		dest.writeString(ADDSTIME);
		dest.writeString(ADDETIME);
		dest.writeString(CURRENTPAGE);
	}
	

}
