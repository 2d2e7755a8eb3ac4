/*
 * Drives visitor sign-in. start loads the industry list. loginByCode runs a chain: a code lookup
 * returns account credentials, login3 signs in to the account service, and loginIm signs in to the
 * IM service. Each step starts only from the previous step's success callback, and loginBean
 * carries the account response into the IM callback. Failures along the chain call onRefresh,
 * while full success caches the user id and a visitor flag before notifying the view.
 */
package com.vellevan.laikeyi.view.login.presenter;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pelvalia.android.wxtlib.base.WxtLibPresenter;
import com.pelvalia.android.wxtlib.app.AppInfo;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.bean.IndustryBean;
import com.vellevan.laikeyi.view.login.bean.LoginBean;
import com.vellevan.laikeyi.view.login.bean.UExperienceLoginBean;
import com.vellevan.laikeyi.view.login.contract.ExperienceLoginView;

import java.util.ArrayList;
import java.util.List;

public class ExperienceLoginPresenter implements WxtLibPresenter {

    /**
     * One list instance for the presenter's whole life. loadIndustries clears and refills it in
     * place, so a holder of the getIndustries reference sees new contents.
     */
    private List<IndustryBean> industries = new ArrayList<>();

    private ExperienceLoginView view;

    /**
     * Assigned in login3's success callback and read in loginIm's callback for the user id, so it
     * must be set before loginIm runs.
     */
    private LoginBean loginBean;

    public ExperienceLoginPresenter(ExperienceLoginView view) {
        this.view = view;
    }


    // Signs in to the IM service as a visitor account
    private void loginIm(LoginInfo loginInfo) {
        // The IM credentials are cached before the login call, so they stay cached even when the
        // IM login fails.
        UserCache.saveImAccount(loginInfo.getAccount());
        UserCache.saveImToken(loginInfo.getToken());
        NIMClient.getService(AuthService.class)
                .login(loginInfo)
                .setCallback(new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int i, Object o, Throwable throwable) {
                        // Only result 200 counts as success. It marks the session as a visitor and
                        // notifies the view, then runs ConfigHelper.initEnvironment. Any other
                        // result shows the failure string and calls onRefresh.
                        if (i == 200) {
                            UserCache.saveUserId(loginBean.getUserId());
                            UserCache.putBoolean("visitor",true);
                            view.onLoginSuccess();
                            ConfigHelper.initEnvironment();
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.login_failed));
                            ExperienceLoginPresenter.this.view.onRefresh();
                        }
                    }
                });
    }

    @Override
    public void start() {
        loadIndustries();
    }

    /**
     * Sends the code with this device's id and codeType "1". A code 0 payload parses as
     * UExperienceLoginBean, whose userNm and password go straight to login3. Code 0 with null data
     * does nothing, and any other code calls onRefresh.
     */
    public void loginByCode(String code) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.loginCode = code;
        requestParameter.identifyCode = AppInfo.getDeviceId();
        requestParameter.codeType="1";
        ApiClient.getInstance()
                .request("user/account/loginByCode.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if(code.equals("0")){
                            if(data!=null) {
                                UExperienceLoginBean experienceBean = JSON.parseObject(data, UExperienceLoginBean.class);
                                login3(experienceBean.getUserNm(), experienceBean.getPassword());
                            }
                        } else {
                            view.onRefresh();
                        }
                    }
                });
    }

    /**
     * Encrypts the password with EncryptUtils and sends isAuto "0". On code 0 the response is kept
     * in loginBean, the role is cached, and the IM user id and token feed loginIm. Other codes
     * call onRefresh.
     */
    public void login3(String accountName, String password) {
        RequestParameter parameter = new RequestParameter();
        parameter.userNm=accountName;
        parameter.password= EncryptUtils.encrypt(password);
        parameter.isAuto="0";
        ApiClient.getInstance()
                .request("user/account/login.do",JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if(code.equals("0")) {
                            loginBean = JSON.parseObject(data, LoginBean.class);
                            UserCache.saveRole(loginBean.getRole());
                            LoginInfo info = new LoginInfo(loginBean.getImUserId(), loginBean.getImToken());
                            loginIm(info);
                        }else{
                            view.onRefresh();
                        }
                    }
                });
    }

    public List<IndustryBean> getIndustries() {
        return industries;
    }

    /**
     * Sends an empty JSON object as the body. hideLoading runs on every response. initBaseViews
     * runs only when code is 0 and data parses to a non-null list. Old entries are cleared as soon
     * as data is non-null, even if parsing then yields null.
     */
    public void loadIndustries() {
        ApiClient.getInstance()
                .request("/user/account/getExperienceCompList.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();
                        if(code.equals("0")){
                            if(data!=null){
                                industries.clear();
                                List<IndustryBean> t= JSON.parseArray(data,IndustryBean.class);
                                if(t!=null){
                                    industries.addAll(JSON.parseArray(data,IndustryBean.class));
                                    view.initBaseViews();
                                }
                            }
                        }
                    }
                });
    }
}
