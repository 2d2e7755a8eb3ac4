/*
 * Submits a new password for an account. Both entries are encrypted with EncryptUtils and sent
 * with the verification code and user name to the reset endpoint. resetPassword is the only
 * action, and the view hears back only through onPasswordReset.
 */
package com.vellevan.laikeyi.view.login.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.WxtLibPresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.contract.PasswordResetView;

public class PasswordResetPresenter implements WxtLibPresenter{

    public PasswordResetView view;

    public PasswordResetPresenter(PasswordResetView view){
        this.view = view;
    }

    @Override
    public void start() {

    }
    /**
     * newPassword and confirmPassword are not compared here; each is encrypted on its own and both
     * are sent. Code 0 calls onPasswordReset, 100042 shows a toast, and any other code gives no
     * feedback.
     */
    public void resetPassword(String newPassword,String confirmPassword,String userNm,String code){
        RequestParameter parameter = new RequestParameter();
        parameter.newPass= EncryptUtils.encrypt(newPassword);
        parameter.rePassword= EncryptUtils.encrypt(confirmPassword);
        parameter.code=code;
        parameter.userNm=userNm;
        ApiClient.getInstance()
                .request("user/account/backPasswordByLoginAccount.do",JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if("0".equals(code))
                            view.onPasswordReset();
                        else if("100042".equals(code)){
                            ToastUtils.show("短信验证码错误");
                        }
                    }
                });
    }
}
