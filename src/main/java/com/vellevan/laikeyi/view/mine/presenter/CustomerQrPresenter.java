/*
 * Looks up a customer by a scanned QR code URL and passes that customer's user id to a
 * MineSelectionView through showVipCount. A non-"0" code, or a "0" with an empty body, ends in
 * showEmpty instead, so each response leads to one of these two callbacks.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.mine.contract.MineSelectionView;

/**
 * 功能描述：验证访问的二维码接口
 */

public class CustomerQrPresenter implements BasePresenter {
    /**
     * The view's lifecycle bounds the request, and the view receives either the id or the empty
     * signal.
     */
    private MineSelectionView view;

    public CustomerQrPresenter(MineSelectionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 验证访问的二维码
     */
    public void loadCustomerByQrcode(String qrcodeUrl) {
        RequestParameter param = new RequestParameter();
        param.qrcodeUrl = qrcodeUrl;

        ApiClient.getInstance().request("user/user/loadUserInfoByQrcodeUrl.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        if (code.equals("0")) {
                            // A success code with a null or empty body is treated the same as a
                            // failure.
                            if (!TextUtils.isEmpty(response)) {
                                CustomerBean bean = JSON.parseObject(response, CustomerBean.class);
                                // Only the userId of the parsed CustomerBean is passed on; its
                                // other fields are dropped here.
                                view.showVipCount(bean.getUserId());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }
}
