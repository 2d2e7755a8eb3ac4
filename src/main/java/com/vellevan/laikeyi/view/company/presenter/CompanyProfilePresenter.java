/*
 * Fetches the same getCompanyInfo.do endpoint for a CompanyProfileView screen, but sends a
 * RequestParameter with no field set. On error code "0" the data is parsed into a CompanyBean and
 * given to showCompanyInfo; start just triggers this load. Unlike CompanyInfoPresenter, it never
 * hides loading.
 */
package com.vellevan.laikeyi.view.company.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;
import com.vellevan.laikeyi.view.company.contract.CompanyProfileView;

public class CompanyProfilePresenter
        implements BasePresenter {
    private CompanyProfileView view;

    public CompanyProfilePresenter(CompanyProfileView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadCompanyInfo();
    }

    public void loadCompanyInfo() {
        // Serialized with no field set, unlike CompanyInfoPresenter, which sets includeSelf to 0,
        // so the two request bodies can differ.
        RequestParameter parameter = new RequestParameter();
        // The view's bindToLifecycle transformer is applied before subscribing, so the view must
        // be non-null when this runs.
        ApiClient.getInstance()
                .request("company/CompanyService/getCompanyInfo.do",
                        JSON.toJSONString(parameter))
                .compose(
                        view.bindToLifecycle())
                .subscribe(
                        new HttpObserver() {
                            @Override
                            public void onResult(String errorCode, String message, String data) {
                                // No hideLoading call is made here, and non-"0" codes reach no
                                // view method at all; errorCode must be non-null for equals to
                                // work.
                                if (errorCode.equals("0")) {
                                    CompanyBean bean = JSON.parseObject(data, CompanyBean.class);
                                    view.showCompanyInfo(bean);
                                }
                            }
                        });
    }
}
