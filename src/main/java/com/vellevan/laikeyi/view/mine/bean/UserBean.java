/*
 * Holds one user's profile as a mutable Serializable record: ids, company and location data,
 * contact details, audit fields, and the show* contact values and signature that
 * EditPersonalInfoActivity reads and writes. Getters and setters copy fields directly with no
 * validation, so strings may be null and ints and longs read 0 when never set. Because every field
 * is a String or a primitive, an instance can be serialized whole, for example inside a Bundle or
 * an Intent extra.
 */
package com.vellevan.laikeyi.view.mine.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping members changes that value, and copies serialized with the older shape will no
 * longer read back.
 */
public class UserBean implements Serializable {

    /**
     * The int ids here (accountId, compId, creatorId, userId, modifierId) cannot be null, so an id
     * that was never set is indistinguishable from an id of 0.
     */
    private int accountId;         //帐号ID
    private String qrCodeXml;      //二维码内容
    private String wechatno;       //微信号
    private String zipCode;        //邮编
    private String address;        //地址
    /**
     * city and cityName are independent fields, as are province and provinceName and county and
     * countyName; setting one leaves its partner unchanged, so both must be filled.
     */
    private String city;           //城市
    /**
     * No meaning is attached to countyName beyond its pairing with county; it reads null until
     * set.
     */
    private String countyName;
    private String companyName;         //公司名称
    private int compId;            //公司ID
    /**
     * createDate and modifyDate are longs whose unit is not fixed by this class; 0 means never
     * set.
     */
    private long createDate;       //创建日期
    private int creatorId;         //创建人
    private String cityName;       //城市名称
    /**
     * loginPhone and loginEmail are separate from showMobile and showEmail;
     * EditPersonalInfoActivity.saveField writes only the show* fields, so these two stay as they
     * were after an edit there.
     */
    private String loginPhone;     //手机
    private String position;       //职位
    private String logoUrl;        //头像地址
    private String loginEmail;     //邮箱

    private String fax;            //传真
    private String nickName;       //昵称

    private String realName;       //真实名称
    private String qq;             //QQ
    private int modifierId;        //修改人ID
    private String province;       //省
    private int userId;            //用户ID
    private String provinceName;   //省名称
    /**
     * isActivated is stored as an int, not a boolean; the class defines no mapping for its values.
     */
    private int isActivated;
    private String county;
    private long modifyDate;       //修改日期
    private int role;              //角色
    private int jobNatureId;       //工作性质ID
    private String workUnitName;   //工作单位
    private int workUnitTypeId;    //工作单位类型

    /**
     * accountOrUser is an int with no values defined here; it reads 0 until set.
     */
    private int accountOrUser;
    /**
     * The show* fields and signature are what the edit screen uses to prefill its editor and what
     * it overwrites after a successful update.
     */
    private String showMobile;  //展示电话号码
    private String showEmail;  //展示电子邮箱
    private String showPhone;   //展示 固定电话
    private String signature;   //个性签名

    /**
     * 帐号ID
     */
    public int getAccountId() {
        return accountId;
    }

    /**
     * 二维码内容
     */
    public String getQrCodeXml() {
        return qrCodeXml;
    }

    /**
     * 微信号
     */
    public String getWechatno() {
        return wechatno;
    }

    /**
     * 邮编
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * 地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 城市
     */
    public String getCity() {
        return city;
    }

    public String getCountyName() {
        return countyName;
    }

    /**
     * 公司名称
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 公司ID
     */
    public int getCompId() {
        return compId;
    }

    /**
     * 创建日期
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     * 创建人
     */
    public int getCreatorId() {
        return creatorId;
    }

    /**
     * 城市名称
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 手机
     */
    public String getLoginPhone() {
        return loginPhone;
    }

    /**
     * 职位
     */
    public String getPosition() {
        return position;
    }

    /**
     * 头像地址
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 邮箱
     */
    public String getLoginEmail() {
        return loginEmail;
    }

    /**
     * 传真
     */
    public String getFax() {
        return fax;
    }

    /**
     * 昵称
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 真实名称
     */
    public String getRealName() {
        // Read by the edit screen for type 1 to prefill its editor when not empty.
        return realName;
    }

    /**
     * QQ
     */
    public String getQq() {
        return qq;
    }

    /**
     * 修改人ID
     */
    public int getModifierId() {
        return modifierId;
    }

    /**
     * 省
     */
    public String getProvince() {
        return province;
    }

    /**
     * 用户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 省名称
     */
    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Returns the stored int unchanged; callers must interpret it.
     */
    public int getIsActivated() {
        return isActivated;
    }

    public String getCounty() {
        return county;
    }

    /**
     * 修改日期
     */
    public long getModifyDate() {
        return modifyDate;
    }

    /**
     * 角色
     */
    public int getRole() {
        return role;
    }

    /**
     * 工作性质ID
     */
    public int getJobNatureId() {
        return jobNatureId;
    }

    /**
     * 工作单位
     */
    public String getWorkUnitName() {
        return workUnitName;
    }

    /**
     * 工作单位类型
     */
    public int getWorkUnitTypeId() {
        return workUnitTypeId;
    }

    /**
     * Returns the stored int unchanged; 0 also when never set.
     */
    public int getAccountOrUser() {
        return accountOrUser;
    }

    /**
     * 展示电话号码
     */
    public String getShowMobile() {
        // Read by the edit screen for type 2; an empty value leaves the editor blank.
        return showMobile;
    }

    /**
     * 展示电子邮箱
     */
    public String getShowEmail() {
        // Read by the edit screen for type 4; an empty value leaves the editor blank.
        return showEmail;
    }

    /**
     * 展示 固定电话
     */
    public String getShowPhone() {
        // Read by the edit screen for type 3; an empty value leaves the editor blank.
        return showPhone;
    }

    /**
     * 个性签名
     */
    public String getSignature() {
        // Read by the edit screen for type 5 to prefill the introduction box and show its delete
        // button.
        return signature;
    }

    /**
     * 帐号ID
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * 二维码内容
     */
    public void setQrCodeXml(String qrCodeXml) {
        this.qrCodeXml = qrCodeXml;
    }

    /**
     * 微信号
     */
    public void setWechatno(String wechatno) {
        this.wechatno = wechatno;
    }

    /**
     * 邮编
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * 公司名称
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 公司ID
     */
    public void setCompId(int compId) {
        this.compId = compId;
    }

    /**
     * 创建日期
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 创建人
     */
    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 城市名称
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 手机
     */
    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    /**
     * 职位
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 头像地址
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * 邮箱
     */
    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    /**
     * 传真
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * 昵称
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 真实名称
     */
    public void setRealName(String realName) {
        // Called by saveField for type 1 after the server update reports success.
        this.realName = realName;
    }

    /**
     * QQ
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * 修改人ID
     */
    public void setModifierId(int modifierId) {
        this.modifierId = modifierId;
    }

    /**
     * 省
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 用户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 省名称
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setIsActivated(int isActivated) {
        this.isActivated = isActivated;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * 修改日期
     */
    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * 角色
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 工作性质ID
     */
    public void setJobNatureId(int jobNatureId) {
        this.jobNatureId = jobNatureId;
    }

    /**
     * 工作单位
     */
    public void setWorkUnitName(String workUnitName) {
        this.workUnitName = workUnitName;
    }

    /**
     * 工作单位类型
     */
    public void setWorkUnitTypeId(int workUnitTypeId) {
        this.workUnitTypeId = workUnitTypeId;
    }

    public void setAccountOrUser(int accountOrUser) {
        this.accountOrUser = accountOrUser;
    }

    /**
     * 展示电话号码
     */
    public void setShowMobile(String showMobile) {
        // Called by saveField for type 2 after a successful update.
        this.showMobile = showMobile;
    }

    /**
     * 展示电子邮箱
     */
    public void setShowEmail(String showEmail) {
        // Called by saveField for type 4 after a successful update.
        this.showEmail = showEmail;
    }

    /**
     * 展示 固定电话
     */
    public void setShowPhone(String showPhone) {
        // Called by saveField for type 3 after a successful update.
        this.showPhone = showPhone;
    }

    /**
     * 个性签名
     */
    public void setSignature(String signature) {
        // Called by saveField for type 5 after a successful update.
        this.signature = signature;
    }
}
