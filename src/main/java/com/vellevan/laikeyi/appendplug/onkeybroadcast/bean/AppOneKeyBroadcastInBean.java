/*
 * Request-parameter holder with six Gson-exposed string fields, numeric ones included, that are
 * written to and read from a Parcel in one fixed order: ID, PAGESIZE, DEVID, CHANGLANG,
 * CURRENTPAGE, SEPRODID.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * <p>Description  : App一键广播入参描述类.</p>
 */
public class AppOneKeyBroadcastInBean extends BaseBean<AppOneKeyBroadcastInBean> implements Parcelable {
    //模板分类id
    @Expose
    String ID;
    //获取数据数量
    @Expose
    String PAGESIZE;
    //适用设备id
    @Expose
    String DEVID;
    //语言id
    @Expose
    String CHANGLANG;
    //请求数据的页码
    @Expose
    String CURRENTPAGE;
    //产品id
    @Expose
    String SEPRODID;

    public String getSEPRODID() {
        return SEPRODID;
    }

    public void setSEPRODID(String SEPRODID) {
        this.SEPRODID = SEPRODID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPAGESIZE() {
        return PAGESIZE;
    }

    public void setPAGESIZE(String PAGESIZE) {
        this.PAGESIZE = PAGESIZE;
    }

    public String getDEVID() {
        return DEVID;
    }

    public void setDEVID(String DEVID) {
        this.DEVID = DEVID;
    }

    public String getCHANGLANG() {
        return CHANGLANG;
    }

    public void setCHANGLANG(String CHANGLANG) {
        this.CHANGLANG = CHANGLANG;
    }

    public String getCURRENTPAGE() {
        return CURRENTPAGE;
    }

    public void setCURRENTPAGE(String CURRENTPAGE) {
        this.CURRENTPAGE = CURRENTPAGE;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field may be null: writeString records null and readString returns null, so unset
        // parameters survive the round trip.
        dest.writeString(ID);
        dest.writeString(PAGESIZE);
        dest.writeString(DEVID);
        dest.writeString(CHANGLANG);
        dest.writeString(CURRENTPAGE);
        dest.writeString(SEPRODID);
    }

    public static final Creator<AppOneKeyBroadcastInBean> CREATOR = new Creator<AppOneKeyBroadcastInBean>() {

        @Override
        public AppOneKeyBroadcastInBean createFromParcel(Parcel source) {
            // Fields are assigned directly, in the order they were written. A new field has to go
            // in the same position in both methods, or every later string lands in the wrong field
            // with no error.
            AppOneKeyBroadcastInBean broadcastBean = new AppOneKeyBroadcastInBean();
            broadcastBean.ID = source.readString();
            broadcastBean.PAGESIZE = source.readString();
            broadcastBean.DEVID = source.readString();
            broadcastBean.CHANGLANG = source.readString();
            broadcastBean.CURRENTPAGE = source.readString();
            broadcastBean.SEPRODID = source.readString();
            return broadcastBean;
        }

        @Override
        public AppOneKeyBroadcastInBean[] newArray(int size) {
            // Used by Parcel to build typed arrays of this class; the elements start as null.
            return new AppOneKeyBroadcastInBean[size];
        }
    };
}
