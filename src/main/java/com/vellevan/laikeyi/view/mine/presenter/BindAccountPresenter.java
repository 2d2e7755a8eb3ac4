/*
 * Drives a MineAccountView through binding a phone number or email to the current account: it
 * sends a verification code, checks the code the user types, and for certain from values goes
 * straight on to post the binding. Each request builds a RequestParameter, serializes it to JSON
 * with fastjson and sends it through the shared ApiClient. Each subscription is tied to the view's
 * lifecycle with compose. Result code "0" counts as success. Both verify methods can chain into
 * bindThirdPartyAccount, whose success hands the bound account and its type back to the view.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.contract.MineAccountView;

/**
 * 功能描述：绑定账号的请求的接口
 */

public class BindAccountPresenter implements BasePresenter {
    /**
     * Receives every result of this presenter; each callback below reports through it.
     */
    public MineAccountView view;

    public BindAccountPresenter(MineAccountView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String phone) {
        RequestParameter param = new RequestParameter();
        // The from tag is fixed for every call of this method; only the phone number changes
        // between calls.
        param.from = "LKY_BIND_MOBILE_PSD";
        param.phone = phone;

        ApiClient.getInstance().request("user/account/sendSms.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // Loading is dismissed before the code is checked, so it goes away on
                        // success and failure alike.
                        view.hideLoading();
                        if (code.equals("0")) {
                            // On success, showEmpty is the cue to the view that the code was sent.
                            view.showEmpty();
                        } else {
                            // A failure whose desc is null shows nothing at all.
                            if (desc != null) {
                                ToastUtils.show(desc);
                            }
                        }
                    }
                });
    }

    /**
     * 核实手机号验证码
     */
    public void verifyPhoneCode(String phone, String code, String from) {
        RequestParameter param = new RequestParameter();
        param.phone = phone;
        // The from argument is not sent to the server; it is read only in the callback to pick the
        // next step.
        param.code = code;

        ApiClient.getInstance().request("user/account/checkPhoneCode.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String s, String desc, String response) {
                        if (s.equals("0")) {
                            // With from "1", a verified phone goes straight to binding as type
                            // "4". Any other from value, null included, hands the phone back
                            // through showMessage instead.
                            if ("1".equals(from)) {
                                bindThirdPartyAccount("4", phone);
                            } else {
                                view.showMessage(phone);
                            }
                        } else {
                            if (desc != null) {
                                ToastUtils.show(desc);
                            }
                        }
                    }
                });
    }

    /**
     * 发送邮箱密码
     */
    public void sendEmailPassword(String emailStr) {
        RequestParameter param = new RequestParameter();
        param.email = emailStr;
        // The type is fixed at "1" for every email request from this method.
        param.type = "1";

        ApiClient.getInstance().request("user/account/sendEmailPwd.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // Only success reaches the view; a failure code gives no toast and no
                        // callback.
                        if (code.equals("0")) {
                            view.showEmpty();
                        }
                    }
                });
    }

    /**
     * 核实邮箱验证码
     */
    public void verifyEmailCode(String email, String code, String from) {
        RequestParameter param = new RequestParameter();
        param.email = email;
        param.code = code;

        ApiClient.getInstance().request("user/account/validaEmailCode.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // The code is compared as "0".equals(code), so a null code falls through
                        // to the error branches.
                        if ("0".equals(code)) {
                            // With from "3", a verified email is bound as type "5". Otherwise the
                            // email goes back through showMessage, mirroring the phone flow.
                            if ("3".equals(from)) {
                                bindThirdPartyAccount("5", email);
                            } else {
                                view.showMessage(email);
                            }
                        } else if ("100044".equals(code)) {
                            ToastUtils.show("验证码过期");
                        } else if ("100042".equals(code)) {
                            ToastUtils.show("验证码错误");
                        } else if ("100043".equals(code)) {
                            ToastUtils.show("请重新获取验证码");
                        }
                    }
                });
    }

    /**
     * 绑定第三方信息
     */
    public void bindThirdPartyAccount(String type, String account) {
        RequestParameter param = new RequestParameter();
        // The binding goes to the user id held in UserCache at request time.
        param.userId = UserCache.getUserId();
        param.type = type;
        // The account string and type come from the caller. From the verify chains these are
        // (phone, "4") or (email, "5").
        param.bindingAccount = account;

        ApiClient.getInstance().request("user/account/bindingThirdPartAccount.do", JSON.toJSONString(param))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        if (code.equals("0")) {
                            // Passing both account and type back lets one view callback tell a
                            // phone binding from an email binding.
                            view.showResult(account, type);
                        } else {
                            if (desc != null) {
                                ToastUtils.show(desc);
                            }
                        }
                    }
                });
    }
}
