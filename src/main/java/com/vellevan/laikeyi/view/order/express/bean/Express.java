/*
 * Holds one selectable entry (a display name, an integer id and a selection flag) that can be
 * passed between Android components as a Parcelable.
 */
package com.vellevan.laikeyi.view.order.express.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Express implements Parcelable {
    private String expressName;
    private int expressNameId;
    private boolean select;

    public Express() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, byte);
     * changing one side without the other shifts and corrupts every later field.
     */
    protected Express(Parcel in) {
        expressName = in.readString();
        expressNameId = in.readInt();
        select = in.readByte() != 0;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public int getExpressNameId() {
        return expressNameId;
    }

    public void setExpressNameId(int expressNameId) {
        this.expressNameId = expressNameId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressName);
        dest.writeInt(expressNameId);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }


    /**
     * The platform uses this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<Express> CREATOR = new Creator<Express>() {
        @Override
        public Express createFromParcel(Parcel in) {
            return new Express(in);
        }

        @Override
        public Express[] newArray(int size) {
            return new Express[size];
        }
    };
}
