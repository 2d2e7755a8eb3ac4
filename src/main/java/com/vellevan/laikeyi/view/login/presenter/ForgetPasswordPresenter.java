/*
 * Handles the two password-recovery channels. Phone uses sendSmsCode and then verifyPhoneCode;
 * email uses sendEmailPassword and then verifyEmailCode. A successful send calls onCodeSent on the
 * view, and a successful verification calls initBaseViews, so the view handles both channels
 * through the same two callbacks.
 */
package com.vellevan.laikeyi.view.login.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.WxtLibPresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.contract.ForgetPasswordView;

public class ForgetPasswordPresenter implements WxtLibPresenter {

    public ForgetPasswordView view;

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Only code 0 reaches the view. Any other code is dropped without a message.
     */
    public void sendSmsCode(String phone) {
        RequestParameter requestParameter = new RequestParameter();
        // This from value separates the recovery SMS from the login SMS, which LoginPresenter
        // sends to the same endpoint with LKY_LOGIN_PSD.
        requestParameter.from = "FORGET_PSD";
        requestParameter.phone = phone;
        ApiClient.getInstance()
                .request("user/account/sendSms.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if(code.equals("0")){
                            view.onCodeSent();
                        }
                    }
                });
    }

    /**
     * Code 0 moves the view on through initBaseViews. Three specific codes each show their own
     * toast, and any other code is ignored.
     */
    public void verifyEmailCode(String email,String code){
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.email = email;
        requestParameter.code = code;
        ApiClient.getInstance()
                .request("user/account/validaEmailCode.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if ("0".equals(code)){
                            view.initBaseViews();
                        }else if("100044".equals(code)){
                            ToastUtils.show("验证码过期");
                        }else if ("100042".equals(code)){
                            ToastUtils.show("验证码错误");
                        }else if ("100043".equals(code)){
                            ToastUtils.show("请重新获取验证码");
                        }
                    }
                });
    }

    /**
     * The account is sent in the email field with type "1". Success reuses onCodeSent, the same
     * callback the SMS send uses.
     */
    public void sendEmailPassword(String account){
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.email = account;
        requestParameter.type="1";
        ApiClient.getInstance()
                .request("user/account/sendEmailPwd.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if(code.equals("0")){
                            view.onCodeSent();
                        }
                    }
                });
    }

    /**
     * Unlike the email check, every non-zero code here shows one shared re-enter toast.
     */
    public  void verifyPhoneCode(String phone,String code){
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.phone = phone;
        requestParameter.code = code;
        ApiClient.getInstance()
                .request("user/account/checkPhoneCode.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if (code.equals("0")){
                            view.initBaseViews();
                        }else{
                            ToastUtils.show("验证码有误，请重新输入");
                        }
                    }
                });
    }
}
