/*
 * Represents one shared product as eight Gson-exposed strings and can be passed between screens as
 * a Parcelable. ProductShareFragment sends it to the detail screen, and its loader uses PRODUCTID
 * as the paging cursor when more rows are appended.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * <p>Description  : 产品分享实体bean.</p>
 */
public class ProductShareBean extends BaseBean<ProductShareBean> implements Parcelable {
    //品牌名称
    @Expose
    String BRANDNAME;
    //产品名称
    @Expose
    String PRODUCTNAME;
    //缩略图
    @Expose
    String THUMB;
    //产品价格
    @Expose
    String PRODUCTPRICE;
    //创建时间
    @Expose
    String PRODUCTTIME;
    //产品ID
    @Expose
    String PRODUCTID;
    //产品分享有链接地址
    @Expose
    String SHAREURL;
    //产品分享无链接地址
    @Expose
    String VIEWURL;

    public String getBRANDNAME() {
        return BRANDNAME;
    }

    public void setBRANDNAME(String BRANDNAME) {
        this.BRANDNAME = BRANDNAME;
    }

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public String getTHUMB() {
        return THUMB;
    }

    public void setTHUMB(String THUMB) {
        this.THUMB = THUMB;
    }

    public String getPRODUCTPRICE() {
        return PRODUCTPRICE;
    }

    public void setPRODUCTPRICE(String PRODUCTPRICE) {
        this.PRODUCTPRICE = PRODUCTPRICE;
    }

    public String getPRODUCTTIME() {
        return PRODUCTTIME;
    }

    public void setPRODUCTTIME(String PRODUCTTIME) {
        this.PRODUCTTIME = PRODUCTTIME;
    }

    /**
     * LoderDataTask reads this from the last shown product when appending, so the next page is
     * requested after that id.
     */
    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getSHAREURL() {
        return SHAREURL;
    }

    public void setSHAREURL(String SHAREURL) {
        this.SHAREURL = SHAREURL;
    }

    public String getVIEWURL() {
        return VIEWURL;
    }

    public void setVIEWURL(String VIEWURL) {
        this.VIEWURL = VIEWURL;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that createFromParcel reads back, one string per
        // field; null values are kept as null.
        dest.writeString(BRANDNAME);
        dest.writeString(PRODUCTNAME);
        dest.writeString(THUMB);
        dest.writeString(PRODUCTPRICE);
        dest.writeString(PRODUCTTIME);
        dest.writeString(PRODUCTID);
        dest.writeString(SHAREURL);
        dest.writeString(VIEWURL);
    }

    public static final Creator<ProductShareBean> CREATOR = new Creator<ProductShareBean>() {

        @Override
        public ProductShareBean createFromParcel(Parcel source) {
            // Reads the eight strings in the order writeToParcel wrote them. Since all of them are
            // strings, a mismatch would swap values between fields without any error.
            ProductShareBean broadcastBean = new ProductShareBean();
            broadcastBean.BRANDNAME = source.readString();
            broadcastBean.PRODUCTNAME = source.readString();
            broadcastBean.THUMB = source.readString();
            broadcastBean.PRODUCTPRICE = source.readString();
            broadcastBean.PRODUCTTIME = source.readString();
            broadcastBean.PRODUCTID = source.readString();
            broadcastBean.SHAREURL = source.readString();
            broadcastBean.VIEWURL = source.readString();
            return broadcastBean;
        }

        @Override
        public ProductShareBean[] newArray(int size) {
            // Used by Parcel to create typed arrays, whose elements start as null before they are
            // filled.
            return new ProductShareBean[size];
        }
    };
}
