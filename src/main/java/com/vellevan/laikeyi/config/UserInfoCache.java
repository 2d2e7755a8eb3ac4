package com.vellevan.laikeyi.config;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.company.bean.CompanyBean.CompanyInfoBean;
import com.vellevan.laikeyi.view.mine.bean.CompanyVipBean;
import com.vellevan.laikeyi.view.mine.bean.UserBean;

import io.reactivex.ObservableTransformer;

/**
 *
 * </br>
 * 加载 账户信息{@link #fetchAccountInfo()}
 * </br>
 * 加载 公司信息{@link #fetchCompanyInfo(v)}
 * </br>
 */

public class UserInfoCache {

    private static UserInfoCache instance;
    private UserBean userBean;
    private CompanyInfoBean companyInfo;
    private CompanyVipBean vipInfo;

    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public void setVipInfo(CompanyVipBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void fetchCompanyInfo(ObservableTransformer<String, String> transformer) {
        ApiClient.getInstance().post("company/CompanyService/getCompanyBasicInfo.do", "{}").compose(transformer).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String status, String msg, String data) {
                if ("0".equals(status)) {
                    companyInfo = JSON.parseObject(data, CompanyInfoBean.class);
                }
            }
        });
    }

    public void fetchAccountInfo() {


        ApiClient.getInstance().post("user/account/getAccountInfo.do", "{}").subscribe(new HttpObserver() {
            @Override
            public void onResponse(String status, String msg, String data) {
                if (status.equals("0")) {
                    userBean = JSON.parseObject(data, UserBean.class);
                }
            }
        });
    }

    public UserBean getUserBean() {
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    public CompanyInfoBean getCompanyInfo() {
        if (companyInfo == null) {
            companyInfo = new CompanyInfoBean();
        }
        return companyInfo;
    }

    public CompanyVipBean getVipInfo() {
        return vipInfo;
    }
}
