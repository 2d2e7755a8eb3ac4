/*
 * Describes a whole order, its header strings plus its product lines and its message thread, and
 * lets it pass between Android components as a Parcelable. writeToParcel writes fourteen strings,
 * then the product list and the message list, then UPDATETIME. createFromParcel must mirror that
 * sequence exactly, and it restores the two lists as OrderBean and OrderConsultBean items using
 * those classes' own Parcelable code.
 */
package com.vellevan.laikeyi.mainframe.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

import java.util.List;

/**
 * 订单信息
 */
public class OrderInfoBean extends BaseBean<OrderInfoBean> implements Parcelable {

	@Expose
    String ORDERID;
	
	@Expose
    String CREATETIME;
	
	@Expose
    String ORDERCONFORMTIME;
	
	@Expose
    String LASTUPDATETIME;
	
	@Expose
    String STATUS;
	
	@Expose
    String PURCHASECONTACTNAME;
	
	@Expose
    String PURCHASECONTACTEMAIL;
	
	@Expose
    String PURCHASECONTACTPOSI;
	
	@Expose
    String DELIVERMOBILENO;
	
	@Expose
    String DELIVERUSERNAME;
	
	@Expose
    String DELIVERADDRESS;
	
	/**
	 * Adjustment and total price are plain strings; nothing here checks that the total matches the
	 * product lines or parses either value.
	 */
	@Expose
    String ADJUSTMENTPRICE;
	
	@Expose
    String TOTALPRICE;
	
	@Expose
    String ORDERNOTES;
	
	/**
	 * PRODLIST and NOTELIST reuse the item beans, so any change to the parcel layout of OrderBean
	 * or OrderConsultBean also changes what this class writes.
	 */
	@Expose
    List<OrderBean> PRODLIST;
	
	@Expose
    List<OrderConsultBean> NOTELIST;

    @Expose
    String UPDATETIME;

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

	public String getORDERNOTES() {
		return ORDERNOTES;
	}

	public void setORDERNOTES(String oRDERNOTES) {
		ORDERNOTES = oRDERNOTES;
	}

	public List<OrderBean> getPRODLIST() {
		return PRODLIST;
	}

	/**
	 * The setters store the caller's list object itself, so later changes made through that
	 * reference also show up in this bean.
	 */
	public void setPRODLIST(List<OrderBean> pRODLIST) {
		PRODLIST = pRODLIST;
	}

	public List<OrderConsultBean> getNOTELIST() {
		return NOTELIST;
	}

	public void setNOTELIST(List<OrderConsultBean> nOTELIST) {
		NOTELIST = nOTELIST;
	}

	public String getORDERID() {
		return ORDERID;
	}

	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getORDERCONFORMTIME() {
		return ORDERCONFORMTIME;
	}

	public void setORDERCONFORMTIME(String oRDERCONFORMTIME) {
		ORDERCONFORMTIME = oRDERCONFORMTIME;
	}

	public String getLASTUPDATETIME() {
		return LASTUPDATETIME;
	}

	public void setLASTUPDATETIME(String lASTUPDATETIME) {
		LASTUPDATETIME = lASTUPDATETIME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getPURCHASECONTACTNAME() {
		return PURCHASECONTACTNAME;
	}

	public void setPURCHASECONTACTNAME(String pURCHASECONTACTNAME) {
		PURCHASECONTACTNAME = pURCHASECONTACTNAME;
	}

	public String getPURCHASECONTACTEMAIL() {
		return PURCHASECONTACTEMAIL;
	}

	public void setPURCHASECONTACTEMAIL(String pURCHASECONTACTEMAIL) {
		PURCHASECONTACTEMAIL = pURCHASECONTACTEMAIL;
	}

	public String getPURCHASECONTACTPOSI() {
		return PURCHASECONTACTPOSI;
	}

	public void setPURCHASECONTACTPOSI(String pURCHASECONTACTPOSI) {
		PURCHASECONTACTPOSI = pURCHASECONTACTPOSI;
	}

	public String getDELIVERMOBILENO() {
		return DELIVERMOBILENO;
	}

	public void setDELIVERMOBILENO(String dELIVERMOBILENO) {
		DELIVERMOBILENO = dELIVERMOBILENO;
	}

	public String getDELIVERUSERNAME() {
		return DELIVERUSERNAME;
	}

	public void setDELIVERUSERNAME(String dELIVERUSERNAME) {
		DELIVERUSERNAME = dELIVERUSERNAME;
	}

	public String getDELIVERADDRESS() {
		return DELIVERADDRESS;
	}

	public void setDELIVERADDRESS(String dELIVERADDRESS) {
		DELIVERADDRESS = dELIVERADDRESS;
	}

	public String getADJUSTMENTPRICE() {
		return ADJUSTMENTPRICE;
	}

	public void setADJUSTMENTPRICE(String aDJUSTMENTPRICE) {
		ADJUSTMENTPRICE = aDJUSTMENTPRICE;
	}

	public String getTOTALPRICE() {
		return TOTALPRICE;
	}

	public void setTOTALPRICE(String tOTALPRICE) {
		TOTALPRICE = tOTALPRICE;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Everything is positional: the reader must take each value in this same order, strings
		// before lists and UPDATETIME last. Moving a field on only one side misaligns everything
		// after it.
		dest.writeString(ORDERID);
		dest.writeString(CREATETIME);
		dest.writeString(ORDERCONFORMTIME);
		dest.writeString(LASTUPDATETIME);
		dest.writeString(STATUS);
		dest.writeString(PURCHASECONTACTNAME);
		dest.writeString(PURCHASECONTACTEMAIL);
		dest.writeString(PURCHASECONTACTPOSI);
		dest.writeString(DELIVERMOBILENO);
		dest.writeString(DELIVERUSERNAME);
		dest.writeString(DELIVERADDRESS);
		dest.writeString(ADJUSTMENTPRICE);
		dest.writeString(TOTALPRICE);
		dest.writeString(ORDERNOTES);
		// writeList stores each element with writeValue, which for a Parcelable records its class
		// name and then its own writeToParcel output. A null list is written as a marker and read
		// back as null, not as an empty list.
		dest.writeList(PRODLIST);
		dest.writeList(NOTELIST);
        // UPDATETIME follows the two lists; readString for it must stay after both readArrayList
        // calls.
        dest.writeString(UPDATETIME);
	}
	
	public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {  
        public OrderInfoBean createFromParcel(Parcel source) {  
        	OrderInfoBean mOrderInfoBean = new OrderInfoBean();
        	
        	mOrderInfoBean.ORDERID = source.readString();
        		
        	mOrderInfoBean.CREATETIME = source.readString();
        	mOrderInfoBean.ORDERCONFORMTIME = source.readString();
        	mOrderInfoBean.LASTUPDATETIME = source.readString();
        	mOrderInfoBean.STATUS = source.readString();
        	mOrderInfoBean.PURCHASECONTACTNAME = source.readString();
        	mOrderInfoBean.PURCHASECONTACTEMAIL = source.readString();
        	mOrderInfoBean.PURCHASECONTACTPOSI = source.readString();
        	mOrderInfoBean.DELIVERMOBILENO = source.readString();
        	mOrderInfoBean.DELIVERUSERNAME = source.readString();
        	mOrderInfoBean.DELIVERADDRESS = source.readString();
        	mOrderInfoBean.ADJUSTMENTPRICE = source.readString();
        	mOrderInfoBean.TOTALPRICE = source.readString();
        	mOrderInfoBean.ORDERNOTES = source.readString();
        	// element class loaders are needed to restore the nested parcelables
        	mOrderInfoBean.PRODLIST = source.readArrayList(OrderBean.class.getClassLoader());
        	// readArrayList returns a raw ArrayList, so the element type is not checked here;
        	// items come back as whatever classes were recorded when writing.
        	mOrderInfoBean.NOTELIST = source.readArrayList(OrderConsultBean.class.getClassLoader());
        	mOrderInfoBean.UPDATETIME = source.readString();
        	
            return mOrderInfoBean;  
        }  
  
        public OrderInfoBean[] newArray(int size) {  
            return new OrderInfoBean[size];  
        }  
    }; 
}
