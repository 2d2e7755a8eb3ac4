/*
 * Holds one advertisement record in three forms. The first is fields filled by fastjson from JSON.
 * The second is a row of the AD_BEAN table, which AdBeanDao reads and writes through the full
 * constructor and the setters. The third is a Parcel for passing between Android components. The
 * Parcel path writes and reads its fields in one fixed order, so writeToParcel and the Parcel
 * constructor must change together. column_id also serves as the database key, and image holds raw
 * bytes that are stored as a BLOB.
 */
package com.vellevan.laikeyi.view.advertisement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdBean implements Parcelable {
    public static final int AD_DEFAUL = 0;
    public static final int AD_COMPANY_LIST = 1;
    public static final int AD_PRODUCT_LIST = 2;
    public static final int AD_COMPANY_PRODUCT = 3;
    public static final int AD_INNER = 4;
    public static final int AD_OUTER = 5;
    public static final int AD_LIVE = 6;
    public static final int AD_COMPANY = 7;
    public static final int AD_PRODUCT = 8;

    /**
     * Key of the bean in AD_BEAN, stored in column _id. AdBeanDao binds it as the primary key and
     * overwrites it with the row id after an insert.
     */
    private long column_id;
    /**
     * fastjson fills this field from the key d_type or from the key dType, so either spelling in
     * incoming JSON lands here.
     */
    @JSONField(alternateNames = "dType")
    private int d_type;
    private int id;
    private String img_url;
    private String info_description;
    private int info_id;
    private String info_img_url;
    private String info_link_url;
    private int info_recommend;
    private int info_sort_no;
    private String info_title;
    private int info_top;
    private String link_url;
    private int sort_no;
    private String title;
    private String seq;
    private String func_id;
    private String queryType;
    private long duration;
    private long endDate;
    private long lastUpdateDate;
    /**
     * Raw image bytes, null when the IMAGE column is NULL. The array is kept by reference here and
     * in getImage and setImage; it is never copied.
     */
    private byte[] image;

    /**
     * Argument order matches the AD_BEAN column order. AdBeanDao.readEntity(Cursor, int) calls
     * this constructor positionally with cursor columns 0 to 21, so reordering parameters silently
     * swaps values of the same type, such as two ints or two Strings.
     */
    public AdBean(long column_id, int d_type, int id, String img_url, String info_description, int info_id, String info_img_url, String info_link_url, int info_recommend, int info_sort_no, String info_title, int info_top, String link_url, int sort_no, String title, String seq, String func_id, String queryType, long duration, long endDate, long lastUpdateDate, byte[] image) {
        this.column_id = column_id;
        this.d_type = d_type;
        this.id = id;
        this.img_url = img_url;
        this.info_description = info_description;
        this.info_id = info_id;
        this.info_img_url = info_img_url;
        this.info_link_url = info_link_url;
        this.info_recommend = info_recommend;
        this.info_sort_no = info_sort_no;
        this.info_title = info_title;
        this.info_top = info_top;
        this.link_url = link_url;
        this.sort_no = sort_no;
        this.title = title;
        this.seq = seq;
        this.func_id = func_id;
        this.queryType = queryType;
        this.duration = duration;
        this.endDate = endDate;
        this.lastUpdateDate = lastUpdateDate;
        this.image = image;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one skipped or swapped read shifts every later value; for example, reading title
     * before link_url would put each into the other.
     */
    protected AdBean(Parcel in) {
        column_id = in.readLong();
        d_type = in.readInt();
        id = in.readInt();
        img_url = in.readString();
        info_description = in.readString();
        info_id = in.readInt();
        info_img_url = in.readString();
        info_link_url = in.readString();
        info_recommend = in.readInt();
        info_sort_no = in.readInt();
        info_title = in.readString();
        info_top = in.readInt();
        link_url = in.readString();
        sort_no = in.readInt();
        title = in.readString();
        seq = in.readString();
        func_id = in.readString();
    }


    @Override
    public int describeContents() {
        // Zero means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(column_id);
        dest.writeInt(d_type);
        dest.writeInt(id);
        dest.writeString(img_url);
        dest.writeString(info_description);
        dest.writeInt(info_id);
        dest.writeString(info_img_url);
        dest.writeString(info_link_url);
        dest.writeInt(info_recommend);
        dest.writeInt(info_sort_no);
        dest.writeString(info_title);
        dest.writeInt(info_top);
        dest.writeString(link_url);
        dest.writeInt(sort_no);
        dest.writeString(title);
        dest.writeString(seq);
        dest.writeString(func_id);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild an AdBean from a Parcel.
     * createFromParcel goes through the Parcel constructor above.
     */
    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {

        @Override
        public AdBean createFromParcel(Parcel source) {
            return new AdBean(source);
        }

        @Override
        public AdBean[] newArray(int size) {
            // Supplies the typed array needed when unparceling arrays of AdBean; every slot starts
            // null.
            return new AdBean[size];
        }
    };

    /**
     * Leaves every field at its Java default, 0 or null. Such instances are filled through the
     * setters, as AdBeanDao.readEntity(Cursor, AdBean, int) does.
     */
    public AdBean() {
    }


    public long getColumn_id() {
        return column_id;
    }

    public int getD_type() {
        return d_type;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getInfo_description() {
        return info_description;
    }

    public int getInfo_id() {
        return info_id;
    }

    public String getInfo_img_url() {
        return info_img_url;
    }

    public String getInfo_link_url() {
        return info_link_url;
    }

    public int getInfo_recommend() {
        return info_recommend;
    }

    public int getInfo_sort_no() {
        return info_sort_no;
    }

    public String getInfo_title() {
        return info_title;
    }

    public int getInfo_top() {
        return info_top;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getSort_no() {
        return sort_no;
    }

    public String getTitle() {
        return title;
    }

    public String getSeq() {
        return seq;
    }

    public String getFunc_id() {
        return func_id;
    }

    public String getQueryType() {
        return queryType;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Returns the stored array itself, so writing into it also changes this bean's image.
     */
    public byte[] getImage() {
        return image;
    }

    /**
     * AdBeanDao.updateKeyAfterInsert calls this with the row id of a newly inserted row.
     */
    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    public void setD_type(int d_type) {
        this.d_type = d_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setInfo_description(String info_description) {
        this.info_description = info_description;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public void setInfo_img_url(String info_img_url) {
        this.info_img_url = info_img_url;
    }

    public void setInfo_link_url(String info_link_url) {
        this.info_link_url = info_link_url;
    }

    public void setInfo_recommend(int info_recommend) {
        this.info_recommend = info_recommend;
    }

    public void setInfo_sort_no(int info_sort_no) {
        this.info_sort_no = info_sort_no;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public void setInfo_top(int info_top) {
        this.info_top = info_top;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setFunc_id(String func_id) {
        this.func_id = func_id;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
