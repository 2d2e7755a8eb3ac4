/*
 * Changes the account password. It encrypts the new password, its repeat and the current password
 * with EncryptUtils, posts all three, and calls the view's onRetry on success. Code "100026" shows
 * a wrong-password toast, and any other failure only dismisses loading.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.contract.MineRefreshView;

/**
 * 功能描述：重置密码
 */

public class ResetPasswordPresenter implements BasePresenter {
    /**
     * This view receives both the loading state and the success signal.
     */
    public MineRefreshView view;

    public ResetPasswordPresenter(MineRefreshView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 跟新密码
     */
    public void resetPassword(String newPass,String reNewPass,String pass) {
        RequestParameter param = new RequestParameter();
        // All three values are encrypted before serialization, so the JSON sent never holds them
        // as typed.
        param.newPass = EncryptUtils.encrypt(newPass);
        param.reNewPass = EncryptUtils.encrypt(reNewPass);
        param.password = EncryptUtils.encrypt(pass);

        ApiClient.getInstance().request("user/account/resetPass.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // Loading is hidden on every response, before the branches.
                        view.hideLoading();
                        if (code.equals("0")) {
                            // onRetry is the success signal to the view.
                            view.onRetry();
                        }else if ("100026".equals(code)){
                            ToastUtils.show("密码不正确");
                        }
                    }
                });
    }

}
