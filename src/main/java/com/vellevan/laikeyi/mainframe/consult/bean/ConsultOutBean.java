/*
 * Holds one consult record as String fields that Gson fills from the server response and that
 * Android passes between components as a Parcelable. Every field carries @Expose, which matters
 * when the Gson instance is built to skip unannotated fields. writeToParcel writes all twenty
 * declared fields in a fixed order that differs from the declaration order. CREATOR, a
 * ConsultOutBeanCreator, has to read them back in exactly that order because a Parcel stores no
 * field names. The list fragment uses ID as its paging reference and passes whole beans to the
 * detail screen.
 */
package com.vellevan.laikeyi.mainframe.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.vellevan.laikeyi.util.BaseBean;

public class ConsultOutBean extends BaseBean<ConsultOutBean> implements Parcelable {

    /**
     * 公司名称
     */
    @Expose
    String COMPNAME;
    /**
     * 电话1
     */
    @Expose
    String TEL1;
    /**
     * 电话2
     */
    @Expose
    String TEL2;
    /**
     * 电话3
     */
    @Expose
    String TEL3;
    /**
     * 显示邮箱
     */
    @Expose
    String SHOWEMAIL;
    /**
     * 产品ID
     */
    @Expose
    String PRODID;
    /**
     * 添加时间
     */
    @Expose
    String ADDTIME;
    /**
     * 邮箱
     */
    @Expose
    String MAIL;
    /**
     * 产品名称
     */
    @Expose
    String PRODNAME;
    /**
     * Written fifth in writeToParcel, right after PRODNAME.
     */
    @Expose
    String CTYPE;
    /**
     * 电话
     */
    @Expose
    String PHONE;
    /**
     * Parcelled between PHONE and SOURCE.
     */
    @Expose
    String MACADDR;
    /**
     * 来源
     */
    @Expose
    String SOURCE;
    /**
     * 内容
     */
    @Expose
    String CONTENT;
    /**
     * 电话
     */
    @Expose
    String TEL;
    /**
     * 会员ID
     */
    @Expose
    String ADDUID;
    /**
     * The list fragment copies the last row's ID into its next query when loading more, so this
     * value drives paging.
     */
    @Expose
    String ID;
    /**
     * 姓名
     */
    @Expose
    String USERNAME;
    /**
     * 添加时间戳
     */
    @Expose
    String ADDTIMESTAMP;
    /**
     * The last field of the first parcelled block, written just before COMPNAME.
     */
    @Expose
    String SOURCEFORCLIENT;

    /**
     * 公司名称
     *
     * @return
     */
    public String getCOMPNAME() {
        return COMPNAME;
    }

    /**
     * 公司名称
     *
     * @param company
     */
    public void setCOMPNAME(String company) {
        this.COMPNAME = company;
    }

    /**
     * 电话1
     *
     * @return
     */
    public String getTEL1() {
        return TEL1;
    }

    /**
     * 电话1
     *
     * @param tel1
     */
    public void setTEL1(String tel1) {
        this.TEL1 = tel1;
    }

    /**
     * 电话2
     *
     * @return
     */
    public String getTEL2() {
        return TEL2;
    }

    /**
     * 电话2
     *
     * @param tel2
     */
    public void setTEL2(String tel2) {
        this.TEL2 = tel2;
    }

    /**
     * 电话3
     *
     * @return
     */
    public String getTEL3() {
        return TEL3;
    }

    /**
     * 电话3
     *
     * @param tel3
     */
    public void setTEL3(String tel3) {
        this.TEL3 = tel3;
    }

    /**
     * 显示邮箱
     *
     * @return
     */
    public String getSHOWEMAIL() {
        return SHOWEMAIL;
    }


    /**
     * 显示邮箱
     *
     * @param showemail
     */
    public void setSHOWEMAIL(String showemail) {
        this.SHOWEMAIL = showemail;
    }

    /**
     * 获取产品ID
     *
     * @return
     */
    public String getPRODID() {
        return PRODID;
    }

    /**
     * 设置产品ID
     *
     * @param prodids
     */
    public void setPRODID(String prodids) {
        this.PRODID = prodids;
    }

    /**
     * 获取添加时间
     *
     * @return
     */
    public String getADDTIME() {
        return ADDTIME;
    }

    /**
     * 设置添加时间
     *
     * @param time
     */
    public void setADDTIME(String time) {
        this.ADDTIME = time;
    }

    /**
     * 获取email
     *
     * @return
     */
    public String getMAIL() {
        return MAIL;
    }

    /**
     * 设置email
     *
     * @param mail
     */
    public void setMAIL(String mail) {
        this.MAIL = mail;
    }

    /**
     * 获取产品名称
     *
     * @return
     */
    public String getPRODNAME() {
        return PRODNAME;
    }

    /**
     * 设置产品名称
     *
     * @param prodnames
     */
    public void setPRODNAME(String prodnames) {
        this.PRODNAME = prodnames;
    }

    public String getCTYPE() {
        return CTYPE;
    }

    public void setCTYPE(String ctype) {
        this.CTYPE = ctype;
    }

    /**
     * 获取电话
     *
     * @return
     */
    public String getPHONE() {
        // PHONE, TEL and TEL1 to TEL3 are separate fields with separate accessors; none falls back
        // to another when empty.
        return PHONE;
    }

    /**
     * 设置电话
     *
     * @param ctype
     */
    public void setPHONE(String ctype) {
        this.PHONE = ctype;
    }

    public String getMACADDR() {
        return MACADDR;
    }

    public void setMACADDR(String macaddr) {
        this.MACADDR = macaddr;
    }

    /**
     * 获取来源
     *
     * @return
     */
    public String getSOURCE() {
        return SOURCE;
    }

    /**
     * 设置来源
     *
     * @param soruce
     */
    public void setSOURCE(String soruce) {
        this.SOURCE = soruce;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public String getCONTENT() {
        return CONTENT;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setCONTENT(String content) {
        this.CONTENT = content;
    }

    /**
     * 获取tel
     *
     * @return
     */
    public String getTEL() {
        return TEL;
    }

    /**
     * 设置tel
     *
     * @param tel
     */
    public void setTEL(String tel) {
        this.TEL = tel;
    }

    /**
     * 会员ID
     *
     * @return
     */
    public String getADDUID() {
        return ADDUID;
    }

    /**
     * 设置会员ID
     *
     * @param uid
     */
    public void setADDUID(String uid) {
        this.ADDUID = uid;
    }

    /**
     * 获取id
     *
     * @return
     */
    public String getID() {
        return ID;
    }

    /**
     * 设置id
     *
     * @param id
     */
    public void setID(String id) {
        this.ID = id;
    }


    /**
     * 获取姓名
     *
     * @return
     */
    public String getUSERNAME() {
        return USERNAME;
    }

    /**
     * 设置姓名
     *
     * @param username
     */
    public void setUSERNAME(String username) {
        this.USERNAME = username;
    }

    /**
     * 获取添加时间戳
     *
     * @return
     */
    public String getADDTIMESTAMP() {
        return ADDTIMESTAMP;
    }

    /**
     * 设置添加时间戳
     *
     * @param addtime
     */
    public void setADDTIMESTAMP(String addtime) {
        // Stored as given; nothing here converts it or checks it against ADDTIME.
        this.ADDTIMESTAMP = addtime;
    }

    public String getSOURCEFORCLIENT() {
        return SOURCEFORCLIENT;
    }

    public void setSOURCEFORCLIENT(String sourceforclient) {
        this.SOURCEFORCLIENT = sourceforclient;
    }

    /**
     * Writes twenty strings; writeString accepts null, so unset fields come back as null. COMPNAME
     * through SHOWEMAIL come last although they are declared first, so a new field must be
     * appended here and read at the same position by the creator. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PRODID);
        dest.writeString(this.ADDTIME);
        dest.writeString(this.MAIL);
        dest.writeString(this.PRODNAME);
        dest.writeString(this.CTYPE);
        dest.writeString(this.PHONE);
        dest.writeString(this.MACADDR);
        dest.writeString(this.SOURCE);
        dest.writeString(this.CONTENT);
        dest.writeString(this.TEL);
        dest.writeString(this.ADDUID);
        dest.writeString(this.ID);
        dest.writeString(this.USERNAME);
        dest.writeString(this.ADDTIMESTAMP);
        dest.writeString(this.SOURCEFORCLIENT);
        // These five fields are declared first but written last.
        dest.writeString(this.COMPNAME);
        dest.writeString(this.TEL1);
        dest.writeString(this.TEL2);
        dest.writeString(this.TEL3);
        dest.writeString(this.SHOWEMAIL);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling; its reads must
     * follow writeToParcel's order.
     */
    public static final Parcelable.Creator<ConsultOutBean> CREATOR = new ConsultOutBeanCreator();

    /**
     * Public no-argument constructor, which Gson uses when one exists; all fields start null.
     */
    public ConsultOutBean() {
    }


}
