/*
 * Updates one profile field of the current account per call. The type number picks which
 * RequestParameter field carries the content, and on code "0" the view gets showStatus with the
 * same type and content.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.contract.MineStatusView;

/**
 * 功能描述：是上传用户信息的接口
 */

public class UserInfoPresenter implements BasePresenter {
    public MineStatusView view;

    public UserInfoPresenter(MineStatusView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 更新用户资料
     */
    public void updateUserInfo(int type, String content) {
        RequestParameter param = new RequestParameter();

        // 1 姓名 2 手机 3 电话 4 邮箱 5 个性签名
        switch (type) {
            case 1:
                param.realName = content;
                break;
            case 2:
                param.showMobile = content;
                break;
            case 3:
                param.showPhone = content;
                break;
            case 4:
                param.showEmail = content;
                break;
            case 5:
                param.signature = content;
                break;
        }

        ApiClient.getInstance().request("user/account/updateUserInfoForComp.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // Loading is hidden on every response, and a failure code shows nothing
                        // further.
                        view.hideLoading();
                        if (code.equals("0")) {
                            // The type and content passed in are echoed back, not values read from
                            // the response.
                            view.showStatus(type, content);
                        }
                    }
                });
    }
}
