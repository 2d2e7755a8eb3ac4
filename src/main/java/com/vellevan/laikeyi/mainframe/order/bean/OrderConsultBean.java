/*
 * Holds one message in an order's communication thread, with author, text, time, role and type all
 * kept as strings, and parcels them for passing between Android components. The six strings are
 * written and read back in one fixed order that both sides must share.
 */
package com.vellevan.laikeyi.mainframe.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 订单沟通
 */
public class OrderConsultBean extends BaseBean<OrderConsultBean> implements Parcelable {

	@Expose
    String USERNAME;
	
	@Expose
    String CONTENT;
	
	@Expose
    String CREATETIME;
	
	@Expose
    String ROLE;
	
	@Expose
    String TYPE;
	
	@Expose
    String CREATEBY;
	

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getROLE() {
		return ROLE;
	}

	public void setROLE(String rOLE) {
		ROLE = rOLE;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getCREATEBY() {
		return CREATEBY;
	}

	public void setCREATEBY(String cREATEBY) {
		CREATEBY = cREATEBY;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: createFromParcel reads USERNAME, CONTENT, CREATETIME,
		// ROLE, TYPE, CREATEBY in exactly this sequence. A field added on only one side shifts
		// every value after it.
		dest.writeString(USERNAME);
		dest.writeString(CONTENT);
		dest.writeString(CREATETIME);
		dest.writeString(ROLE);
		dest.writeString(TYPE);
		dest.writeString(CREATEBY);
	}
	
	public static final Parcelable.Creator<OrderConsultBean> CREATOR = new Creator<OrderConsultBean>() {  
        public OrderConsultBean createFromParcel(Parcel source) {  
        	// Nulls written by writeString come back as null, so a message with missing parts
        	// rebuilds without error.
        	OrderConsultBean mOrderConsultBean = new OrderConsultBean();
        	
        	mOrderConsultBean.USERNAME = source.readString();
        	mOrderConsultBean.CONTENT = source.readString();
        	mOrderConsultBean.CREATETIME = source.readString();
        	mOrderConsultBean.ROLE = source.readString();
        	mOrderConsultBean.TYPE = source.readString();
        	mOrderConsultBean.CREATEBY = source.readString();
        	
            return mOrderConsultBean;  
        }  
  
        public OrderConsultBean[] newArray(int size) {  
            return new OrderConsultBean[size];  
        }  
    }; 
}
