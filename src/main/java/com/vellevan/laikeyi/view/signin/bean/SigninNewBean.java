/*
 * Carries the data of a new sign-in: address, customer user id and name, coordinates as strings,
 * text and picture list. It can travel as a Parcelable in intents and bundles or through Java
 * serialization. The parcel constructor and writeToParcel must keep the same field order, because
 * a Parcel is read back by position. The nested Image class wraps one picture path and follows the
 * same pattern.
 */
package com.vellevan.laikeyi.view.signin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 签到（新逻辑）
 *
 */

public class SigninNewBean implements Parcelable, Serializable {
    /**
     * The read order matches writeToParcel exactly: signAddr, custUserId, longitude, latitude,
     * signContent, picList, custName. Adding a field in only one of the two places would shift
     * every later value.
     */
    protected SigninNewBean(Parcel in) {
        signAddr = in.readString();
        custUserId = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        signContent = in.readString();
        // Uses Image.CREATOR to rebuild each element; a list written as null comes back as null.
        picList = in.createTypedArrayList(Image.CREATOR);
        custName = in.readString();
    }

    public static final Creator<SigninNewBean> CREATOR = new Creator<SigninNewBean>() {
        @Override
        public SigninNewBean createFromParcel(Parcel in) {
            return new SigninNewBean(in);
        }

        @Override
        public SigninNewBean[] newArray(int size) {
            return new SigninNewBean[size];
        }
    };

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    private String custName;

    private String signAddr;
    private String custUserId;
    private String longitude;
    private String latitude;
    /**
     * Defaults to empty, but a null written to a parcel is read back as null, replacing this
     * default.
     */
    private String signContent = "";
    private List<Image> picList;

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * Neither written to nor read from the parcel, so it is null after a Parcel round trip; Java
     * serialization keeps it.
     */
    private String fullAddress;

    public SigninNewBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signAddr);
        dest.writeString(custUserId);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(signContent);
        // Writes each Image through its own writeToParcel; the flags argument is not used.
        dest.writeTypedList(picList);
        dest.writeString(custName);
    }

    public static class Image implements Parcelable, Serializable {

        public Image(Parcel in) {
            sourceImg = in.readString();
        }

        public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public Image() {
        }

        public String getSourceImg() {
            return sourceImg;
        }

        public void setSourceImg(String sourceImg) {
            this.sourceImg = sourceImg;
        }

        private String sourceImg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only field written; the Parcel constructor reads it back with readString.
            dest.writeString(sourceImg);
        }
    }


    public String getSignAddr() {
        return signAddr;
    }

    public String getCustUserId() {
        return custUserId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getSignContent() {
        return signContent;
    }

    public List<Image> getPicList() {
        return picList;
    }

    public void setSignAddr(String signAddr) {
        this.signAddr = signAddr;
    }

    public void setCustUserId(String custUserId) {
        this.custUserId = custUserId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public void setPicList(List<Image> picList) {
        this.picList = picList;
    }
}
