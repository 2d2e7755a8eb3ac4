/*
 * Holds one chat message parsed from the INFO JSON of a chat callback: sender and receiver JIDs,
 * message id, type, subject, body, thread and send time. IMService drops messages with an empty
 * sender JID. MyHandler routes each message by USERJIDFROM and uses MSGBODY as the notification
 * text. The two display flags lack @Expose and are not written to the parcel, so a parcelled copy
 * does not carry them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

/**
 * 消息内容
 *
 */
public class IMChatMsgBean extends BaseBean<IMChatMsgBean> implements
		Parcelable {

	/**
	 * 发送者JID
	 */
	@Expose
	String USERJIDFROM;
	/**
	 * 接收者jid
	 */
	@Expose
	String USERJIDTO;
	/**
	 * 消息ID
	 */
	@Expose
	String MSGID;
	/**
	 * 消息类型
	 */
	@Expose
	int MSGTYPE;
	/**
	 * 消息主题
	 */
	@Expose
	String MSGSUBJECT;
	/**
	 * 消息正文
	 */
	@Expose
	String MSGBODY;
	/**
	 * 消息对话线程
	 */
	@Expose
	String MSGTHREAD;
	/**
	 * 消息发送时间
	 */
	@Expose
	long TIME;

	/**
	 * Plain flags outside the JSON mapping and the parcel; both start as false.
	 */
	private boolean isShowTime = false;
	private boolean isShowResend = false;

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setIsShowTime(boolean b) {
		isShowTime = b;
	}

	public boolean isShowResend() {
		return isShowResend;
	}

	public void setIsShowResend(boolean b) {
		isShowResend = b;
	}

	public String getUSERJIDFROM() {
		return USERJIDFROM;
	}

	public void setUSERJIDFROM(String uSERJIDFROM) {
		USERJIDFROM = uSERJIDFROM;
	}

	public String getUSERJIDTO() {
		return USERJIDTO;
	}

	public void setUSERJIDTO(String uSERJIDTO) {
		USERJIDTO = uSERJIDTO;
	}

	public String getMSGID() {
		return MSGID;
	}

	public void setMSGID(String mSGID) {
		MSGID = mSGID;
	}

	public int getMSGTYPE() {
		return MSGTYPE;
	}

	public void setMSGTYPE(int mSGTYPE) {
		MSGTYPE = mSGTYPE;
	}

	public String getMSGSUBJECT() {
		return MSGSUBJECT;
	}

	public void setMSGSUBJECT(String mSGSUBJECT) {
		MSGSUBJECT = mSGSUBJECT;
	}

	public String getMSGBODY() {
		return MSGBODY;
	}

	public void setMSGBODY(String mSGBODY) {
		MSGBODY = mSGBODY;
	}

	public String getMSGTHREAD() {
		return MSGTHREAD;
	}

	public void setMSGTHREAD(String mSGTHREAD) {
		MSGTHREAD = mSGTHREAD;
	}

	/**
	 * TIME is a long and is written with writeLong; nothing in this class sets its unit.
	 */
	public long getTIME() {
		return TIME;
	}

	public void setTIME(long tIME) {
		TIME = tIME;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(USERJIDFROM);
		dest.writeString(USERJIDTO);
		dest.writeString(MSGID);
		dest.writeInt(MSGTYPE);
		dest.writeString(MSGSUBJECT);
		dest.writeString(MSGBODY);
		dest.writeString(MSGTHREAD);
		dest.writeLong(TIME);
	}

	public static final Parcelable.Creator<IMChatMsgBean> CREATOR = new IMChatMsgCreator();
}
