/*
 * Represents one contact member in a list: the Expose-marked MEM_ fields and LOGOURL come from
 * JSON, while type, navName, imgRes and the pinyin string are display values set locally. The type
 * constants tell row kinds apart, and new instances start as NORMAL. The PinyinAware methods let a
 * sorter store and read a converted pinyin key. writeToParcel writes every field, the local ones
 * included, so a parcelled copy keeps its display values.
 */
package com.vellevan.laikeyi.mainframe.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.mainframe.contacts.pinyin.PinyinAware;
import com.vellevan.laikeyi.util.BaseBean;

public class MemberBean extends BaseBean<MemberBean> implements Parcelable,
		PinyinAware {
	/**
	 * Row kinds stored in type; of these, only NORMAL is assigned here, as the default for new
	 * instances.
	 */
	public static final int NORMAL = 1;
	public static final int NAV_WITH_NORMAL = 2;
	public static final int DESC = 3;
	public static final int CATE_TYPE = 4;
	@Expose
	String MEM_POSITION;
	@Expose
	String MEM_USERID;
	@Expose
	String MEM_GROUPNAME1;
	@Expose
	String MEM_GROUPNAME2;
	@Expose
	String MEM_ADDTIME;
	@Expose
	String MEM_NAME;
	@Expose
	String MEM_LOGOURL;
	@Expose
	String MEM_EMAIL;
	@Expose
	String MEM_MOBILE;
	@Expose
	String LOGOURL;
	
	public String getLOGOURL() {
		return LOGOURL;
	}

	public void setLOGOURL(String lOGOURL) {
		LOGOURL = lOGOURL;
	}

	public String getMEM_GROUPNAME2() {
		return MEM_GROUPNAME2;
	}

	public void setMEM_GROUPNAME2(String mEM_GROUPNAME2) {
		MEM_GROUPNAME2 = mEM_GROUPNAME2;
	}

	/**
	 * Image resource ID. It has no Expose mark and is carried by the parcel; it stays 0 if never
	 * set.
	 */
	int imgRes;
	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}

	/**
	 * Label for navigation rows; like imgRes and type, it has no Expose mark.
	 */
	String navName;
	public String getNavName() {
		return navName;
	}

	public void setNavName(String navName) {
		this.navName = navName;
	}


	int type = NORMAL;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMEM_POSITION() {
		return MEM_POSITION;
	}

	public void setMEM_POSITION(String mEM_POSITION) {
		MEM_POSITION = mEM_POSITION;
	}

	public String getMEM_USERID() {
		return MEM_USERID;
	}

	public void setMEM_USERID(String mEM_USERID) {
		MEM_USERID = mEM_USERID;
	}

	public String getMEM_GROUPNAME1() {
		return MEM_GROUPNAME1;
	}

	public void setMEM_GROUPNAME1(String mEM_GROUPNAME1) {
		MEM_GROUPNAME1 = mEM_GROUPNAME1;
	}

	public String getMEM_ADDTIME() {
		return MEM_ADDTIME;
	}

	public void setMEM_ADDTIME(String mEM_ADDTIME) {
		MEM_ADDTIME = mEM_ADDTIME;
	}

	public String getMEM_NAME() {
		return MEM_NAME;
	}

	public void setMEM_NAME(String mEM_NAME) {
		MEM_NAME = mEM_NAME;
	}

	public String getMEM_LOGOURL() {
		return MEM_LOGOURL;
	}

	public void setMEM_LOGOURL(String mEM_LOGOURL) {
		MEM_LOGOURL = mEM_LOGOURL;
	}

	public String getMEM_GROUPID() {
		return MEM_GROUPID;
	}

	public void setMEM_GROUPID(String mEM_GROUPID) {
		MEM_GROUPID = mEM_GROUPID;
	}

	@Expose
	String MEM_GROUPID;
	/**
	 * Pinyin form of the member, read and written only through the PinyinAware getPinyin and
	 * setPinyin pair.
	 */
	String converPinyin;

	@Override
	public String getPinyin() {
		return converPinyin;
	}

	@Override
	public void setPinyin(String converPinyin) {
		this.converPinyin = converPinyin;
	}

	public String getMEM_EMAIL() {
		return MEM_EMAIL;
	}

	public void setMEM_EMAIL(String mEM_EMAIL) {
		MEM_EMAIL = mEM_EMAIL;
	}

	public String getMEM_MOBILE() {
		return MEM_MOBILE;
	}

	public void setMEM_MOBILE(String mEM_MOBILE) {
		MEM_MOBILE = mEM_MOBILE;
	}
	
	public static final Parcelable.Creator<MemberBean> CREATOR = new MemberBeanCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fifteen values: ints for type and imgRes and strings for the rest, with MEM_EMAIL,
	 * MEM_MOBILE and LOGOURL last. The creator must read them in exactly this order, or every
	 * later field shifts.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(MEM_POSITION);
		parcel.writeString(MEM_USERID);
		parcel.writeString(MEM_GROUPNAME1);
		parcel.writeString(MEM_GROUPNAME2);
		parcel.writeString(MEM_ADDTIME);
		parcel.writeString(MEM_NAME);
		parcel.writeString(MEM_LOGOURL);
		parcel.writeString(MEM_GROUPID);
		parcel.writeString(navName);
		parcel.writeInt(type);
		parcel.writeString(converPinyin);
		parcel.writeInt(imgRes);
		parcel.writeString(MEM_EMAIL);
		parcel.writeString(MEM_MOBILE);
		parcel.writeString(LOGOURL);
	}

}
