/*
 * Holds one one-key-broadcast template record in Gson-exposed fields and flattens it into a Parcel
 * so it can travel in Intents and Bundles. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: three strings, the language count and array, then four longs.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * <p>Description  : App一键广播.</p>
 */
public class AppOneKeyBroadcastBean extends BaseBean<AppOneKeyBroadcastBean> implements Parcelable {
    // 模板主页图片（作为模板预览图）
    @Expose
    String img;
    // 模板名
    @Expose
    String templateName;
    //模板下载路径（模板压缩包下载路径）
    @Expose
    String dloadlink;
    //模板id
    @Expose
    long templateId;
    @Expose
    long device;//适用设备
    //模板适用语言的集合
    @Expose
    long[] langs;
    //模板是否下载标识
    @Expose
    long isDownload;
    //选中的语言id
    @Expose
    long lang;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getDloadlink() {
        return dloadlink;
    }

    public void setDloadlink(String dloadlink) {
        this.dloadlink = dloadlink;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    public long[] getLangs() {
        return langs;
    }

    public void setLangs(long[] langs) {
        this.langs = langs;
    }

    public long getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(long isDownload) {
        this.isDownload = isDownload;
    }

    public long getLang() {
        return lang;
    }

    public void setLang(long lang) {
        this.lang = lang;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(templateName);
        dest.writeString(dloadlink);
        // A null or empty array is written as a single 0 count. Otherwise the count comes first, followed
        // by the array, which writeLongArray prefixes with its own length.
        if (langs == null || langs.length == 0)
            dest.writeInt(0);
        else {
            dest.writeInt(langs.length);
            dest.writeLongArray(langs);
        }

        dest.writeLong(templateId);
        dest.writeLong(device);
        dest.writeLong(isDownload);
        dest.writeLong(lang);
    }

    /**
     * Parcelable needs this static field, and the Android runtime looks it up by the exact name
     * CREATOR.
     */
    public static final Creator<AppOneKeyBroadcastBean> CREATOR = new Creator<AppOneKeyBroadcastBean>() {

        @Override
        public AppOneKeyBroadcastBean createFromParcel(Parcel source) {
            AppOneKeyBroadcastBean broadcastBean = new AppOneKeyBroadcastBean();
            broadcastBean.img = source.readString();
            broadcastBean.templateName = source.readString();
            broadcastBean.dloadlink = source.readString();

            // The leading count decides whether an array follows. A count of 0 leaves langs null,
            // so an empty array comes back as null. For a count of 3, a new long[3] is filled by
            // readLongArray, which reads the array's own length prefix and requires it to equal 3.
            int len = source.readInt();
            if (0 < len) {
                broadcastBean.langs = new long[len];
                source.readLongArray(broadcastBean.langs);
            }
            // The four longs are read after the array, in write order; reading them in any other
            // order would shift every value.
            broadcastBean.templateId = source.readLong();
            broadcastBean.device = source.readLong();
            broadcastBean.isDownload = source.readLong();
            broadcastBean.lang = source.readLong();
            return broadcastBean;
        }

        @Override
        public AppOneKeyBroadcastBean[] newArray(int size) {
            return new AppOneKeyBroadcastBean[size];
        }
    };
}
