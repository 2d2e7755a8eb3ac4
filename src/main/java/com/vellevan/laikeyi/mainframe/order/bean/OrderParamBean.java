/*
 * Carries the parameters of an order request, page size, order id, keyword and status, as strings,
 * and can be parcelled between Android components. The four values travel in one fixed order on
 * write and read.
 */
package com.vellevan.laikeyi.mainframe.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 请求参数
 */
public class OrderParamBean extends BaseBean<OrderParamBean> implements Parcelable {

	/**
	 * Page size stays a string; nothing here checks that it is numeric or positive.
	 */
	@Expose
    String PAGESIZE;
	
	@Expose
    String ORDERID;
	
	@Expose
    String KEYWORD;
	
	@Expose
    String STATUS;
	

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getPAGESIZE() {
		return PAGESIZE;
	}

	public void setPAGESIZE(String pAGESIZE) {
		PAGESIZE = pAGESIZE;
	}

	public String getORDERID() {
		return ORDERID;
	}

	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}

	public String getKEYWORD() {
		return KEYWORD;
	}

	public void setKEYWORD(String kEYWORD) {
		KEYWORD = kEYWORD;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads PAGESIZE, ORDERID, KEYWORD and STATUS in exactly this order;
		// unset values are written as null and come back as null.
		dest.writeString(PAGESIZE);
		dest.writeString(ORDERID);
		dest.writeString(KEYWORD);
		dest.writeString(STATUS);
	}
	
	public static final Parcelable.Creator<OrderParamBean> CREATOR = new Creator<OrderParamBean>() {  
        public OrderParamBean createFromParcel(Parcel source) {  
        	OrderParamBean mOrderParamBean = new OrderParamBean();
        	
        	mOrderParamBean.PAGESIZE = source.readString();
        	mOrderParamBean.ORDERID = source.readString();
        	mOrderParamBean.KEYWORD = source.readString();
        	mOrderParamBean.STATUS = source.readString();
        	
            return mOrderParamBean;  
        }  
  
        public OrderParamBean[] newArray(int size) {  
            return new OrderParamBean[size];  
        }  
    }; 
	
}
