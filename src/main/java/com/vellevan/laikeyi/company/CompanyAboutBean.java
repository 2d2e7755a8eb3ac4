/*
 * Holds one company's profile record as plain string fields, read and written through paired
 * getters and setters, and flattens it into an Android Parcel so it can be passed between
 * components. Gson fills or emits the fields marked with Expose. writeToParcel and the separately
 * defined CompanyAboutBeanCreator must agree on one field order for a parcel to read back
 * correctly. The setters do no validation, so any field may be null or empty, and timestamps are
 * kept as the raw strings received rather than parsed.
 */
package com.vellevan.laikeyi.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * Extends BaseBean with itself as the type argument and implements Parcelable, so an instance can
 * be put into an Intent or a Bundle.
 */
public class  CompanyAboutBean extends BaseBean<CompanyAboutBean> implements Parcelable {
	/**
	 * Every field carries Expose, which matters when Gson is built with
	 * excludeFieldsWithoutExposeAnnotation: a field without it would then be skipped both when
	 * reading and when writing JSON. The fields are package-private, so classes in this package
	 * can read or set them without the accessors.
	 */
	@Expose
	String ADDRESS;
	@Expose
	String BANNERURL;
	@Expose
	String COMKEY;
	@Expose
	String COMPANYHOMEPHONEPIC;
	@Expose
	String CREATETIME;
	@Expose
	String CURRLANG;
	@Expose
	String DES;
	@Expose
	String EMAIL;
	@Expose
	String FAX;
	@Expose
	String ID;
	@Expose
	String IM;
	@Expose
	String LASTUPDATETIME;
	@Expose
	String LOGOURL;
	@Expose
	String MOBILE;
	@Expose
	String NAME;
	@Expose
	String PACKTIME;
	@Expose
	String PHONE;
	@Expose
	String POSTCODE;
	@Expose
	String QQ;
	@Expose
	String SITEURL;
	@Expose
	String STATUS;
	@Expose
	String USERID;
	@Expose
	String VIDEOURLPHONE;
	@Expose
	String COMPANYLOGOPIC;
	@Expose
	String VIDEOTHUMBNAILPHONE;
	@Expose
	String HOTLINE;
	@Expose
	String COMPFULLNAME;

    public String getCOMPFULLNAME() {
        return COMPFULLNAME;
    }

    public void setCOMPFULLNAME(String COMPFULLNAME) {
        this.COMPFULLNAME = COMPFULLNAME;
    }

    public String getHOTLINE() {
        return HOTLINE;
    }

    public void setHOTLINE(String HOTLINE) {
        this.HOTLINE = HOTLINE;
    }

    public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getBANNERURL() {
		return BANNERURL;
	}

	public void setBANNERURL(String BANNERURL) {
		this.BANNERURL = BANNERURL;
	}

	public String getCOMKEY() {
		return COMKEY;
	}

	public void setCOMKEY(String COMKEY) {
		this.COMKEY = COMKEY;
	}

	public String getCOMPANYHOMEPHONEPIC() {
		return COMPANYHOMEPHONEPIC;
	}

	public void setCOMPANYHOMEPHONEPIC(String COMPANYHOMEPHONEPIC) {
		this.COMPANYHOMEPHONEPIC = COMPANYHOMEPHONEPIC;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String CREATETIME) {
		this.CREATETIME = CREATETIME;
	}

	public String getCURRLANG() {
		return CURRLANG;
	}

	public void setCURRLANG(String CURRLANG) {
		this.CURRLANG = CURRLANG;
	}

	public String getDES() {
		return DES;
	}

	public void setDES(String DES) {
		this.DES = DES;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public String getFAX() {
		return FAX;
	}

	public void setFAX(String FAX) {
		this.FAX = FAX;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIM() {
		return IM;
	}

	public void setIM(String IM) {
		this.IM = IM;
	}

	public String getLASTUPDATETIME() {
		return LASTUPDATETIME;
	}

	public void setLASTUPDATETIME(String LASTUPDATETIME) {
		this.LASTUPDATETIME = LASTUPDATETIME;
	}

	public String getLOGOURL() {
		return LOGOURL;
	}

	public void setLOGOURL(String LOGOURL) {
		this.LOGOURL = LOGOURL;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getPACKTIME() {
		return PACKTIME;
	}

	public void setPACKTIME(String PACKTIME) {
		this.PACKTIME = PACKTIME;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public String getPOSTCODE() {
		return POSTCODE;
	}

	public void setPOSTCODE(String POSTCODE) {
		this.POSTCODE = POSTCODE;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getSITEURL() {
		return SITEURL;
	}

	public void setSITEURL(String SITEURL) {
		this.SITEURL = SITEURL;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public String getVIDEOURLPHONE() {
		return VIDEOURLPHONE;
	}

	public void setVIDEOURLPHONE(String VIDEOURLPHONE) {
		this.VIDEOURLPHONE = VIDEOURLPHONE;
	}

	public String getCOMPANYLOGOPIC() {
		return COMPANYLOGOPIC;
	}

	public void setCOMPANYLOGOPIC(String COMPANYLOGOPIC) {
		this.COMPANYLOGOPIC = COMPANYLOGOPIC;
	}

	public String getVIDEOTHUMBNAILPHONE() {
		return VIDEOTHUMBNAILPHONE;
	}

	public void setVIDEOTHUMBNAILPHONE(String VIDEOTHUMBNAILPHONE) {
		this.VIDEOTHUMBNAILPHONE = VIDEOTHUMBNAILPHONE;
	}

	/**
	 * Returns the same shared CREATOR instance, giving callers a method form of the static field.
	 */
	public static Parcelable.Creator<CompanyAboutBean> getCreator() {
		return CREATOR;
	}

	/**
	 * Zero means the parcel carries no file descriptors or other special objects, since only
	 * strings are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static field by name when unparcelling, and its reader has to
	 * consume the strings in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<CompanyAboutBean> CREATOR = new CompanyAboutBeanCreator();

	/**
	 * Writes every field as a string in a fixed sequence that differs from the accessor order:
	 * HOTLINE and COMPFULLNAME come last here, although their accessors come first. Null fields
	 * are allowed, because Parcel.writeString records null and readString returns it. The flags
	 * argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ADDRESS);
		out.writeString(BANNERURL);
		out.writeString(COMKEY);
		out.writeString(COMPANYHOMEPHONEPIC);
		out.writeString(CREATETIME);
		out.writeString(CURRLANG);
		out.writeString(DES);
		out.writeString(EMAIL);
		out.writeString(FAX);
		out.writeString(ID);
		out.writeString(IM);
		out.writeString(LASTUPDATETIME);
		out.writeString(LOGOURL);
		out.writeString(MOBILE);
		out.writeString(NAME);
		out.writeString(PACKTIME);
		out.writeString(PHONE);
		out.writeString(POSTCODE);
		out.writeString(QQ);
		out.writeString(SITEURL);
		out.writeString(STATUS);
		out.writeString(USERID);
		out.writeString(VIDEOURLPHONE);
		out.writeString(COMPANYLOGOPIC);
		out.writeString(VIDEOTHUMBNAILPHONE);
		// A new field must be appended here and read at the same position by the creator.
		// Inserting it anywhere else shifts every later value into the wrong field.
		out.writeString(HOTLINE);
        out.writeString(COMPFULLNAME);
	}

}
