/*
 * Holds the parsed result of the company-info request: one company record, a pair of coupon
 * numbers and a list of accounts, each in its own static nested class with plain getters and
 * setters. Both presenters fill it with fastjson's JSON.parseObject, which matches JSON keys to
 * setter names, so each property name here is also a wire key. Every class in the graph implements
 * Serializable, so a whole CompanyBean can be written with Java serialization. Nothing is derived
 * or checked, so any part the server omits stays null, or 0 for the int fields.
 */
package com.vellevan.laikeyi.view.company.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's shape; adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class CompanyBean
        implements Serializable {
    /**
     * Stays null when the parsed JSON has no companyInfo key.
     */
    private CompanyInfoBean companyInfo;
    private Coupon coupon;
    /**
     * The getter hands back this same list object rather than a copy, so a caller that mutates it
     * changes this bean's state as well.
     */
    private List<AccountListBean> accountList;

    /**
     * fastjson's serializer also goes through these getters, so JSON.toJSONString on this bean
     * writes one key per getter.
     */
    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    /**
     * Null when the response has no coupon key, so chaining getCoupon().getValidNum() needs a null
     * check first.
     */
    public Coupon getCoupon() {
        return coupon;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    /**
     * fastjson fills the private fields through these setters, so removing or renaming a setter
     * leaves its field unset even when the JSON carries the key.
     */
    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setAccountList(List<AccountListBean> accountList) {
        this.accountList = accountList;
    }

    /**
     * Both numbers are primitives, so a missing key leaves 0 and a reader cannot tell an absent
     * value from a real zero.
     */
    public static class Coupon
            implements Serializable {
        private int invalidNum;
        private int validNum;

        public int getInvalidNum() {
            return invalidNum;
        }

        public int getValidNum() {
            return validNum;
        }

        public void setInvalidNum(int invalidNum) {
            this.invalidNum = invalidNum;
        }

        public void setValidNum(int validNum) {
            this.validNum = validNum;
        }
    }

    /**
     * Mirrors the company record with one field per key; nothing is validated or normalised, so
     * strings arrive exactly as the server sent them, empty strings included.
     */
    public static class CompanyInfoBean
            implements Serializable {
        private String appQrcodeUrl;
        private String businessModel;
        private String businessScope;
        private String companyAddress;
        /**
         * Nested object that is null when the key is missing, so callers must check it before
         * reading any area name or code.
         */
        private CompanyAreaBean companyArea;
        private String companyId;
        private String companyIntroduceDetail;
        /**
         * Typed Object, so fastjson keeps whatever JSON value it finds, such as a String, a
         * JSONObject, a JSONArray or null; callers must check the runtime type before casting.
         */
        private Object companyIntroduceUrl;
        private String companyLogo;
        /**
         * Same Object typing as companyIntroduceUrl, so its runtime type depends on the JSON value
         * received.
         */
        private Object companyLogoThumb;
        private String companyName;
        private String companyTel;
        private String h5QrcodeUrl;
        private String industryId;
        private String industryName;
        /**
         * Defaults to 0 when the key is absent; the key it is filled from is spelled exactly as
         * the setter is, so renaming the setter changes which key fills it.
         */
        private int isCompAddrVerfied;
        private int isTradable;
        /**
         * Null rather than empty when the key is missing; an empty JSON array gives an empty list.
         */
        private List<CompanyCommentBean> companyComment;
        private CompanyExtendingInfoBean companyExtendingInfo;
        private CompanyVipInfoBean companyVipInfo;

        public String getAppQrcodeUrl() {
            return appQrcodeUrl;
        }

        public String getBusinessModel() {
            return businessModel;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        /**
         * Returns the nested object itself, so edits made through it change this bean.
         */
        public CompanyAreaBean getCompanyArea() {
            return companyArea;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyIntroduceDetail() {
            return companyIntroduceDetail;
        }

        public Object getCompanyIntroduceUrl() {
            return companyIntroduceUrl;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public Object getCompanyLogoThumb() {
            return companyLogoThumb;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getH5QrcodeUrl() {
            return h5QrcodeUrl;
        }

        public String getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        /**
         * Returns the raw int; nothing here restricts it to any set of values.
         */
        public int getIsCompAddrVerfied() {
            return isCompAddrVerfied;
        }

        public int getIsTradable() {
            return isTradable;
        }

        public List<CompanyCommentBean> getCompanyComment() {
            return companyComment;
        }

        public CompanyExtendingInfoBean getCompanyExtendingInfo() {
            return companyExtendingInfo;
        }

        public CompanyVipInfoBean getCompanyVipInfo() {
            return companyVipInfo;
        }

        public void setAppQrcodeUrl(String appQrcodeUrl) {
            this.appQrcodeUrl = appQrcodeUrl;
        }

        public void setBusinessModel(String businessModel) {
            this.businessModel = businessModel;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public void setCompanyArea(CompanyAreaBean companyArea) {
            this.companyArea = companyArea;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyIntroduceDetail(String companyIntroduceDetail) {
            this.companyIntroduceDetail = companyIntroduceDetail;
        }

        public void setCompanyIntroduceUrl(Object companyIntroduceUrl) {
            this.companyIntroduceUrl = companyIntroduceUrl;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setCompanyLogoThumb(Object companyLogoThumb) {
            this.companyLogoThumb = companyLogoThumb;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public void setH5QrcodeUrl(String h5QrcodeUrl) {
            this.h5QrcodeUrl = h5QrcodeUrl;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setIsCompAddrVerfied(int isCompAddrVerfied) {
            this.isCompAddrVerfied = isCompAddrVerfied;
        }

        public void setIsTradable(int isTradable) {
            this.isTradable = isTradable;
        }

        public void setCompanyComment(List<CompanyCommentBean> companyComment) {
            this.companyComment = companyComment;
        }

        public void setCompanyExtendingInfo(CompanyExtendingInfoBean companyExtendingInfo) {
            this.companyExtendingInfo = companyExtendingInfo;
        }

        public void setCompanyVipInfo(CompanyVipInfoBean companyVipInfo) {
            this.companyVipInfo = companyVipInfo;
        }

        /**
         * Names and codes arrive as separate strings and are not cross-checked, so a name and its
         * code can disagree without this class noticing.
         */
        public static class CompanyAreaBean
                implements Serializable {
            /**
             * Null for any level the JSON omits; nothing fills a name from its code or the other
             * way round.
             */
            private String city;
            private String cityCode;
            private String county;
            private String countyCode;
            private String nation;
            private String nationCode;
            private String province;
            private String provinceCode;

            public String getCity() {
                return city;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getCounty() {
                return county;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public String getNation() {
                return nation;
            }

            public String getNationCode() {
                return nationCode;
            }

            public String getProvince() {
                return province;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public void setNationCode(String nationCode) {
                this.nationCode = nationCode;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }
        }

        /**
         * Both numbers are held as strings, so they must be parsed before arithmetic;
         * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text.
         */
        public static class CompanyExtendingInfoBean
                implements Serializable {
            private String companyNewsCount;
            private String companyProductCount;

            /**
             * Returns the raw string, so a missing count comes back as null rather than "0".
             */
            public String getCompanyNewsCount() {
                return companyNewsCount;
            }

            public String getCompanyProductCount() {
                return companyProductCount;
            }

            public void setCompanyNewsCount(String companyNewsCount) {
                this.companyNewsCount = companyNewsCount;
            }

            public void setCompanyProductCount(String companyProductCount) {
                this.companyProductCount = companyProductCount;
            }
        }

        /**
         * All six fields are strings, vipLevel included, so comparing levels needs an explicit
         * parse; compared as text, "10" sorts before "9".
         */
        public static class CompanyVipInfoBean
                implements Serializable {
            private String explainContent;
            private String explainType;
            private String explainUrl;
            /**
             * Stored as sent; no URL building happens in this class.
             */
            private String vipIconPath;
            private String vipLevel;
            private String vipName;

            public String getExplainContent() {
                return explainContent;
            }

            public String getExplainType() {
                return explainType;
            }

            public String getExplainUrl() {
                return explainUrl;
            }

            public String getVipIconPath() {
                return vipIconPath;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getVipName() {
                return vipName;
            }

            public void setExplainContent(String explainContent) {
                this.explainContent = explainContent;
            }

            public void setExplainType(String explainType) {
                this.explainType = explainType;
            }

            public void setExplainUrl(String explainUrl) {
                this.explainUrl = explainUrl;
            }

            public void setVipIconPath(String vipIconPath) {
                this.vipIconPath = vipIconPath;
            }

            public void setVipLevel(String vipLevel) {
                this.vipLevel = vipLevel;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }
        }

        /**
         * Type of each element of companyComment; both strings are kept exactly as received.
         */
        public static class CompanyCommentBean
                implements Serializable {
            private String commentDesc;
            private String configCommentId;

            public String getCommentDesc() {
                return commentDesc;
            }

            public String getConfigCommentId() {
                return configCommentId;
            }

            public void setCommentDesc(String commentDesc) {
                this.commentDesc = commentDesc;
            }

            public void setConfigCommentId(String configCommentId) {
                this.configCommentId = configCommentId;
            }
        }
    }

    /**
     * One element of accountList; CompanyInfoAdapter reads only realName, position and logoUrl, so
     * the other fields are carried but not shown by that adapter.
     */
    public static class AccountListBean
            implements Serializable {
        private String accountEmail;
        private String accountName;
        private String accountPhone;
        /**
         * A plain string with no parsing or format check, so sorting by it compares text, not
         * time.
         */
        private String createDate;
        private String creatorName;
        private String groupName;
        /**
         * Both id and userId are ints that default to 0 when missing, so 0 cannot tell a real id
         * from an absent one.
         */
        private int id;
        /**
         * Stored as sent; the adapter passes it through UrlBuilder.getImageUrl before loading, so
         * any change in its format must still suit that method.
         */
        private String logoUrl;
        private String position;
        private String realName;
        private String role;
        private int userId;

        public String getAccountEmail() {
            return accountEmail;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getPosition() {
            return position;
        }

        public String getRealName() {
            return realName;
        }

        public String getRole() {
            return role;
        }

        public int getUserId() {
            return userId;
        }

        public void setAccountEmail(String accountEmail) {
            this.accountEmail = accountEmail;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountPhone(String accountPhone) {
            this.accountPhone = accountPhone;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
