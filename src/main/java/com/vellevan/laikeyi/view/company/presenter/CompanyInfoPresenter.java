/*
 * Loads the company record for a CompanyInfoView2 screen. It builds a RequestParameter with
 * includeSelf set to 0, posts it as JSON to getCompanyInfo.do through ApiClient and, on error code
 * "0", parses the data into a CompanyBean for showCompanyInfo. start only runs this load, and each
 * call sends a fresh request, so repeated calls deliver repeated results.
 */
package com.vellevan.laikeyi.view.company.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;
import com.vellevan.laikeyi.view.company.contract.CompanyInfoView2;

public class CompanyInfoPresenter
        implements BasePresenter {
    private CompanyInfoView2 view;

    public CompanyInfoPresenter(CompanyInfoView2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadCompanyInfo();
    }

    public void loadCompanyInfo() {
        RequestParameter parameter = new RequestParameter();
        // includeSelf is the only field set; every other field keeps whatever new
        // RequestParameter() gives it before serialization.
        parameter.includeSelf = 0;
        // The stream passes through the view's bindToLifecycle transformer before subscribing, so
        // the view stored by the constructor is needed here and cannot be null.
        ApiClient.getInstance()
                .request("company/CompanyService/getCompanyInfo.do",
                        JSON.toJSONString(parameter))
                .compose(
                        view.bindToLifecycle())
                .subscribe(
                        new HttpObserver() {
                            @Override
                            public void onResult(String errorCode, String message, String data) {
                                // Loading is hidden before the error check, so it also happens for
                                // failure codes; errorCode must be non-null or equals throws.
                                view.hideLoading();
                                // Only "0" leads to showCompanyInfo; any other code is dropped and
                                // message is not passed to the view.
                                if (errorCode.equals("0")) {
                                    // data must be JSON whose keys match CompanyBean's setters;
                                    // keys without a matching setter are ignored.
                                    CompanyBean bean = JSON.parseObject(data, CompanyBean.class);
                                    view.showCompanyInfo(bean);
                                }
                            }
                        });
    }
}
