/*
 * Runs account login by password (login2) or by SMS code (sendLoginSms, then loginByCode). Both
 * paths post to login.do, store the response in loginBean, cache the user name, role and
 * permission days, and then call loginIm with the returned IM user id and token. loginIm's
 * callback finishes the sequence: it hides loading and, on result 200, caches the user id and a
 * non-visitor flag before notifying the view. Failure codes map to toasts, showLoginError or
 * onRefresh depending on the method.
 */
package com.vellevan.laikeyi.view.login.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pelvalia.android.wxtlib.base.WxtLibPresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.bean.LoginBean;
import com.vellevan.laikeyi.view.login.contract.LoginView;

public class LoginPresenter implements WxtLibPresenter {

    public LoginView view;

    /**
     * Assigned in either login callback just before loginIm, and read in loginIm's callback for
     * the user id, so that order must hold.
     */
    private LoginBean loginBean;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    // Signs in to the IM service with the credentials from the account login response
    private void loginIm(LoginInfo loginInfo){
        UserCache.saveImAccount(loginInfo.getAccount());
        UserCache.saveImToken(loginInfo.getToken());
        NIMClient.getService(AuthService.class)
                .login(loginInfo).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int i, Object o, Throwable throwable) {
                // Called first on every IM result, because login2's success path leaves loading
                // visible through both the account login and the IM login.
                view.hideLoading();
                // Only 200 counts as success. It caches the user id and marks the session
                // non-visitor before notifying the view and running ConfigHelper.initEnvironment.
                // A failure shows the login-failed string but, unlike the visitor flow, does not
                // call onRefresh.
                if (i == 200) {
                    UserCache.saveUserId(loginBean.getUserId());
                    UserCache.putBoolean("visitor",false);
                    view.onLoginSuccess();
                    ConfigHelper.initEnvironment();
                }else{
                    ToastUtils.show(ResourceUtils.getString(R.string.login_failed));
                }
            }
        });
    }
    /**
     * Code 0 calls initBaseViews to tell the view the code was sent. Two codes have fixed toasts,
     * and any other code shows the server's msg unless it is empty.
     */
    public void sendLoginSms(String phone) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.from = "LKY_LOGIN_PSD";
        requestParameter.phone = phone;
        ApiClient.getInstance()
                .request("user/account/sendSms.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if (code.equals("0")) {
                            view.initBaseViews();
                        } else if ("100013".equals(code)) {
                            ToastUtils.show("用户不存在");
                        } else if ("100001".equals(code)) {
                            ToastUtils.show("获取验证码失败，请稍后重试");
                        } else {
                            if(!TextUtils.isEmpty(msg))
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * The cached password is the encrypted value from parameter, not the plain one.
     * permissionUseDays is turned into text by appending an empty string, so 30 becomes "30".
     * Every failure branch hides loading. Code 100020 goes to showLoginError, while the fallback
     * shows the same text as a toast, and 310001 calls onRefresh.
     */
    public void login2(String userNm,String password){
        RequestParameter parameter = new RequestParameter();
        parameter.userNm=userNm;
        parameter.password=EncryptUtils.encrypt(password);
        parameter.isAuto="0";
        ApiClient.getInstance()
                .request("user/account/login.do",JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String s, String s1, String s2) {
                        if("0".equals(s)){
                            UserCache.saveUserName(parameter.userNm);
                            UserCache.savePassword(parameter.password);
                            loginBean= JSON.parseObject(s2,LoginBean.class);
                            UserCache.savePermissionUseDays(loginBean.getPermissionUseDays()+"");
                            UserCache.saveRole(loginBean.getRole());
                            LoginInfo info = new LoginInfo(loginBean.getImUserId(), loginBean.getImToken());
                            loginIm(info);

                        }else if("100020".equals(s)){
                            view.hideLoading();
                            view.showLoginError("用户名或密码错误");
                        }else if("100013".equals(s)){
                            view.hideLoading();
                            ToastUtils.show("用户不存在");
                        }else if("310001".equals(s)){
                            view.hideLoading();
                            view.onRefresh();
                        }else{
                            ToastUtils.show("用户名或密码错误");
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Sends msgCode instead of a password, so only the user name is cached. hideLoading runs only
     * on the success path, through loginIm's callback. The fallback shows the server's msg and
     * uses showLoginError only when msg is empty.
     */
    public void loginByCode(String userNm, String msgCode) {
        RequestParameter parameter = new RequestParameter();
        parameter.userNm = userNm;
        parameter.msgCode = msgCode;
        parameter.isAuto="0";
        ApiClient.getInstance()
                .request("user/account/login.do",JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if(code.equals("0")){
                            loginBean= JSON.parseObject(data,LoginBean.class);
                            UserCache.saveUserName(parameter.userNm);
                            UserCache.savePermissionUseDays(loginBean.getPermissionUseDays()+"");
                            UserCache.saveRole(loginBean.getRole());
                            LoginInfo info = new LoginInfo(loginBean.getImUserId(), loginBean.getImToken());
                            loginIm(info);
                        }else if("100013".equals(code)){
                            ToastUtils.show("用户不存在");
                        }else if("310001".equals(code)){
                            view.onRefresh();
                        }else {
                            if(!TextUtils.isEmpty(msg))
                                ToastUtils.show(msg);
                            else
                                view.showLoginError("验证码错误");
                        }
                    }
                });
    }
}
