/*
 * Holds one product line of an order as plain strings and lets it pass between Android components
 * as a Parcelable. writeToParcel flattens the eleven fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a new instance, so the two
 * sequences must always change together.
 */
package com.vellevan.laikeyi.mainframe.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 订单商品
 */
public class OrderBean extends BaseBean<OrderBean> implements Parcelable {

	@Expose
    String ORDERID;
	
	@Expose
    String STATUS;
	
	@Expose
    String PRODUCTIMAGEURL;
	
	@Expose
    String PRODUCTNAME;
	
	@Expose
    String PRODUCTMODELNAME;
	
	@Expose
    String PRODCUTBRANDNAME;
	
	/**
	 * Unit price and quantity stay as strings exactly as received; this class does no arithmetic
	 * on them, so null or non-numeric text passes through unchanged.
	 */
	@Expose
    String PRODCUTUNITPRICE;
	
	@Expose
    String PRODCUTQUANTITY;
	
	@Expose
    String PRODUCTID;
	
	@Expose
    String MARK;

    /**
     * READSTATUS is parcelled last, after MARK, on both the write and the read side; where its
     * accessors sit in the class does not affect the parcel layout.
     */
    @Expose
    String READSTATUS;


    public String getREADSTATUS() {
        return READSTATUS;
    }

    public void setREADSTATUS(String value) {
        this.READSTATUS = value;
    }

    public String getORDERID() {
		return ORDERID;
	}

	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getPRODUCTIMAGEURL() {
		return PRODUCTIMAGEURL;
	}

	public void setPRODUCTIMAGEURL(String pRODUCTIMAGEURL) {
		PRODUCTIMAGEURL = pRODUCTIMAGEURL;
	}

	public String getPRODUCTNAME() {
		return PRODUCTNAME;
	}

	public void setPRODUCTNAME(String pRODUCTNAME) {
		PRODUCTNAME = pRODUCTNAME;
	}

	public String getPRODUCTMODELNAME() {
		return PRODUCTMODELNAME;
	}

	public void setPRODUCTMODELNAME(String pRODUCTMODELNAME) {
		PRODUCTMODELNAME = pRODUCTMODELNAME;
	}

	public String getPRODCUTBRANDNAME() {
		return PRODCUTBRANDNAME;
	}

	public void setPRODCUTBRANDNAME(String pRODCUTBRANDNAME) {
		PRODCUTBRANDNAME = pRODCUTBRANDNAME;
	}

	public String getPRODCUTUNITPRICE() {
		return PRODCUTUNITPRICE;
	}

	public void setPRODCUTUNITPRICE(String pRODCUTUNITPRICE) {
		PRODCUTUNITPRICE = pRODCUTUNITPRICE;
	}

	public String getPRODCUTQUANTITY() {
		return PRODCUTQUANTITY;
	}

	public void setPRODCUTQUANTITY(String pRODCUTQUANTITY) {
		PRODCUTQUANTITY = pRODCUTQUANTITY;
	}

	public String getPRODUCTID() {
		return PRODUCTID;
	}

	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}

	public String getMARK() {
		return MARK;
	}

	public void setMARK(String mARK) {
		MARK = mARK;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values carry no names, only positions: the reader must take these eleven strings
		// in this order, or every later value lands in the wrong field. writeString accepts null
		// and readString returns it, so unset fields survive the round trip.
		dest.writeString(ORDERID);
		dest.writeString(STATUS);
		dest.writeString(PRODUCTIMAGEURL);
		dest.writeString(PRODUCTNAME);
		dest.writeString(PRODUCTMODELNAME);
		dest.writeString(PRODCUTBRANDNAME);
		dest.writeString(PRODCUTUNITPRICE);
		dest.writeString(PRODCUTQUANTITY);
		dest.writeString(PRODUCTID);
		dest.writeString(MARK);		
		dest.writeString(READSTATUS);
	}
	
	public static final Parcelable.Creator<OrderBean> CREATOR = new Creator<OrderBean>() {  
        public OrderBean createFromParcel(Parcel source) {  
        	// Fields are filled directly rather than through the setters, which works because they
        	// are package-visible and CREATOR sits inside the class.
        	OrderBean mOrderBean = new OrderBean();
        	
        	mOrderBean.ORDERID = source.readString();
        	mOrderBean.STATUS = source.readString();
        	mOrderBean.PRODUCTIMAGEURL = source.readString();
        	mOrderBean.PRODUCTNAME = source.readString();
        	mOrderBean.PRODUCTMODELNAME = source.readString();
        	mOrderBean.PRODCUTBRANDNAME = source.readString();
        	mOrderBean.PRODCUTUNITPRICE = source.readString();
        	mOrderBean.PRODCUTQUANTITY = source.readString();
        	mOrderBean.PRODUCTID = source.readString();
        	mOrderBean.MARK = source.readString();
        	mOrderBean.READSTATUS = source.readString();
        	
            return mOrderBean;  
        }  
  
        public OrderBean[] newArray(int size) {  
            return new OrderBean[size];  
        }  
    }; 
}
