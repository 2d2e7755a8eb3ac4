/*
 * Carries four strings about an available app update and lets them cross Android component
 * boundaries as a Parcelable. Callers can fill it through the no-argument constructor and setters,
 * and CREATOR rebuilds it from a Parcel through the protected constructor. Every field is a
 * String, so any of them may be null, and Parcel's writeString and readString carry that null
 * through unchanged.
 */
package com.vellevan.laikeyi.view.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息（upgrade/loadLkyCompLatestVersion.do）：版本号、更新说明（HTML）、升级类型（"1" 强制）、安装包地址。
 */
public class UpdateDataBean implements Parcelable {

    private String appVersion;
    private String appRemarks;
    private String upgradeType;
    private String apkUrl;

    public UpdateDataBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: version, remarks, type, url. Changing one
     * order without the other shifts every value into the wrong field.
     */
    protected UpdateDataBean(Parcel in) {
        appVersion = in.readString();
        appRemarks = in.readString();
        upgradeType = in.readString();
        apkUrl = in.readString();
    }

    public static final Creator<UpdateDataBean> CREATOR = new Creator<UpdateDataBean>() {
        @Override
        public UpdateDataBean createFromParcel(Parcel in) {
            return new UpdateDataBean(in);
        }

        @Override
        public UpdateDataBean[] newArray(int size) {
            return new UpdateDataBean[size];
        }
    };

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppRemarks() {
        return appRemarks;
    }

    public void setAppRemarks(String appRemarks) {
        this.appRemarks = appRemarks;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersion);
        dest.writeString(appRemarks);
        dest.writeString(upgradeType);
        dest.writeString(apkUrl);
    }
}
