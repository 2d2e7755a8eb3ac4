/*
 * Parcelable factory the framework calls to rebuild IMChatMsgBean objects, mixing string, int and
 * long fields, and to allocate typed arrays of them.
 */
package com.vellevan.laikeyi.appendplug.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IMChatMsgBean} from a Parcel, reading the fields in the order
 * {@link IMChatMsgBean#writeToParcel} writes them.
 */
public class IMChatMsgCreator implements Parcelable.Creator<IMChatMsgBean> {

    @Override
    public IMChatMsgBean createFromParcel(Parcel in) {
        IMChatMsgBean bean = new IMChatMsgBean();
        bean.USERJIDFROM = in.readString();
        bean.USERJIDTO = in.readString();
        bean.MSGID = in.readString();
        // MSGTYPE is an int between strings, so the reads must match the writer's types exactly or
        // every later field is misread.
        bean.MSGTYPE = in.readInt();
        bean.MSGSUBJECT = in.readString();
        bean.MSGBODY = in.readString();
        bean.MSGTHREAD = in.readString();
        // TIME is the only long, so it must stay the last read, matching the writer.
        bean.TIME = in.readLong();
        return bean;
    }

    @Override
    public IMChatMsgBean[] newArray(int size) {
        return new IMChatMsgBean[size];
    }
}
