/*
 * Holds a visitor statistics result: a count of anonymous accesses, a total for known customers,
 * and a list of per-customer access records. Fastjson fills the records and accepts an alternate
 * JSON key for two fields, so either key name fills the field, and getCompanyAndPosition builds a
 * one-line company and position text for display.
 */
package com.vellevan.laikeyi.view.statistic.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StatisticVisitorBean {
    private int anonymousAccessNum;
    /**
     * Returned by reference, and stays null if setCustAccessList is never called or the JSON lacks
     * the key.
     */
    private List<CustAccessListBean> custAccessList;
    private int custTotalAccessNum;

    public int getAnonymousAccessNum() {
        return anonymousAccessNum;
    }

    public List<CustAccessListBean> getCustAccessList() {
        return custAccessList;
    }

    public int getCustTotalAccessNum() {
        return custTotalAccessNum;
    }

    public void setAnonymousAccessNum(int anonymousAccessNum) {
        this.anonymousAccessNum = anonymousAccessNum;
    }

    public void setCustAccessList(List<CustAccessListBean> custAccessList) {
        this.custAccessList = custAccessList;
    }

    public void setCustTotalAccessNum(int custTotalAccessNum) {
        this.custTotalAccessNum = custTotalAccessNum;
    }

    /**
     * Serializable so single records can be passed on by Java serialization; all fields are
     * primitives or Strings.
     */
    public static class CustAccessListBean implements Serializable {
        private int accessNum;
        /**
         * fastjson fills addTime from a key named addTime or getCouponTime, so records from either
         * response shape carry a time here; an absent key leaves 0.
         */
        @JSONField(alternateNames={"addTime","getCouponTime"})
        private long addTime;
        private String cityName;
        private String companyName;
        private String email;
        /**
         * Likewise read from isCompanyCust or isCustomer; it is kept as a String, unlike the int
         * field of that name in StatisticProdBean.
         */
        @JSONField(alternateNames={"isCompanyCust","isCustomer"})
        private String isCompanyCust;
        private String mobile;
        private String position;
        private String provinceName;
        private String userId;
        private String userLogo;
        private String userName;

        public int getAccessNum() {
            return accessNum;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCompanyAndPosition(){
            // TextUtils.isEmpty counts null and "" as empty. With company "North" and position
            // "Buyer" the result is "North·Buyer"; with only one set it is that value alone, and
            // with neither it is "" rather than null, so callers can display it directly.
            String cp = "";
            if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(position)) {
                cp = companyName+"·"+position;
            }else if(!TextUtils.isEmpty(companyName)){
                cp = companyName;
            }else if(!TextUtils.isEmpty(position)){
                cp = position;
            }
            return cp;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public String getIsCompanyCust() {
            return isCompanyCust;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPosition() {
            return position;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccessNum(int accessNum) {
            this.accessNum = accessNum;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsCompanyCust(String isCompanyCust) {
            this.isCompanyCust = isCompanyCust;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
