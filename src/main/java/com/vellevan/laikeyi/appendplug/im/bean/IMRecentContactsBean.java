/*
 * Holds one recent-contact entry: contact JID, nickname, company, total and unread message counts,
 * the latest message as a nested IMChatMsgBean, contact ID and logo URL. The fields carry Gson's
 * @Expose. The parcel layout mixes strings, ints and one nested Parcelable in a fixed order, and
 * the reading side has to follow it field by field.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 最近联系人
 *
 */
public class IMRecentContactsBean extends BaseBean<IMRecentContactsBean>
		implements Parcelable {
	/**
	 * 联系人jid
	 */
	@Expose
	String USERJID;
	/**
	 * 联系人昵称
	 */
	@Expose
	String USERNAME;
	/**
	 * 公司名称
	 */
	@Expose
	String COMPNAME;
	/**
	 * 共计消息数
	 */
	@Expose
	int CHATNUM;
	/**
	 * 最新一条的聊条记录
	 */
	@Expose
	IMChatMsgBean LASTRECORD;
	/**
	 * 未读消息数
	 */
	@Expose
	int UNREADMSGNUM;
	/**
	 * 通讯录的ID
	 */
	@Expose
	String CONTACTID;

	@Expose
	String LOGOURL;

	public String getLOGOURL() {
		return LOGOURL;
	}

	public void setLOGOURL(String LOGOURL) {
		this.LOGOURL = LOGOURL;
	}

	public String getCONTACTID() {
		return CONTACTID;
	}

	public void setCONTACTID(String CONTACTID) {
		this.CONTACTID = CONTACTID;
	}

	public String getCOMPNAME() {
		return COMPNAME;
	}

	public void setCOMPNAME(String cOMPNAME) {
		COMPNAME = cOMPNAME;
	}

	public String getUSERJID() {
		return USERJID;
	}

	public void setUSERJID(String uSERJID) {
		USERJID = uSERJID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public int getCHATNUM() {
		return CHATNUM;
	}

	public void setCHATNUM(int cHATNUM) {
		CHATNUM = cHATNUM;
	}

	public IMChatMsgBean getLASTRECORD() {
		return LASTRECORD;
	}

	public void setLASTRECORD(IMChatMsgBean lASTRECORD) {
		LASTRECORD = lASTRECORD;
	}

	public int getUNREADMSGNUM() {
		return UNREADMSGNUM;
	}

	public void setUNREADMSGNUM(int uNREADMSGNUM) {
		UNREADMSGNUM = uNREADMSGNUM;
	}

	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(USERJID);
		dest.writeString(USERNAME);
		dest.writeString(COMPNAME);
		dest.writeInt(CHATNUM);
		// The latest record is written with writeParcelable and flags 0, which stores its class
		// name so it can be rebuilt; a null record is written as a null entry.
		dest.writeParcelable(LASTRECORD, 0);
		dest.writeInt(UNREADMSGNUM);
		dest.writeString(CONTACTID);
		dest.writeString(LOGOURL);
	}

	public static final Parcelable.Creator<IMRecentContactsBean> CREATOR = new IMRecentContactsCreator();
}
