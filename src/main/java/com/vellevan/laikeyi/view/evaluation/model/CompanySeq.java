/*
 * Holds one evaluation entry (an order number, a description and an id) and can travel through
 * Java serialization or an Android Parcel. writeToParcel writes seq, commentDesc and
 * configCommentId in that order, and the Parcel constructor reads them back in the same order.
 * CREATOR lets the platform rebuild single instances and arrays from a parcel.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CompanySeq implements Parcelable, Serializable {

    private Integer seq;
    private String commentDesc;
    private String configCommentId;

    public CompanySeq() {
    }

    public CompanySeq(Parcel in) {
        // 注意此处的读值顺序应与writeToParcel()方法中一致
        seq = in.readInt();
        commentDesc= in.readString();
        configCommentId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public String getConfigCommentId() {
        return configCommentId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setCommentDesc(String commentDesc) {
        this.commentDesc = commentDesc;
    }

    public void setConfigCommentId(String configCommentId) {
        this.configCommentId = configCommentId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeInt takes a primitive int, so seq is unboxed here and must be non-null when the
        // object is parcelled; the two strings may be null.
        dest.writeInt(seq);
        dest.writeString(commentDesc);
        dest.writeString(configCommentId);
    }

    public static final Creator<CompanySeq> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newCompanySeqArray(i);
        }

        public CompanySeq readFromParcel(Parcel in) {
            return new CompanySeq(in);
        }
        // 创建一个长度为size的CompanySeq数组
        public CompanySeq[] newCompanySeqArray(int size) {
            return new CompanySeq[size];
        }
    };
}
