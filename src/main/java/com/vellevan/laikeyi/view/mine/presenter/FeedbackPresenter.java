/*
 * Submits user feedback, made of a contact mail, text, a numeric type and images, to a service
 * endpoint. It reports the outcome to a MineProfileView by hiding loading and then calling one of
 * two view methods.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.contract.MineProfileView;

/**
 * 功能描述：意见反馈的实现
 */

public class FeedbackPresenter implements BasePresenter {
    private MineProfileView view;

    public FeedbackPresenter(MineProfileView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 意见反馈
     */
    public void submitFeedback(String mail, String content, int type, Object images) {
        RequestParameter param = new RequestParameter();
        param.content = content;
        param.mail = mail;
        param.images = images;
        // The int type is sent as its decimal string, so 2 becomes "2".
        param.type = type+"";
        // This call uses requestService, not the request method used by the other presenters here,
        // with a path under AboutService.
        ApiClient.getInstance().requestService("AboutService/saveFeedback.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // Loading is hidden first on every response.
                        view.hideLoading();
                        // The code is null-checked and compared case-insensitively. Success is
                        // signalled through showLoading and failure through initBaseViews, and the
                        // view decides what each means.
                        if (code != null && code.equalsIgnoreCase("0")) {
                            view.showLoading();
                        } else {
                            view.initBaseViews();
                        }
                    }
                });
    }

}
