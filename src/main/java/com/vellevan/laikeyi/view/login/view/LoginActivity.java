/*
 * Login screen offering password login or SMS-code login, switched by the selected state of
 * btn_login_type; in code mode the password field carries the code. Input is checked here, and
 * LoginPresenter reports back through the LoginView callbacks showLoginError, onLoginSuccess,
 * initBaseViews (code sent: start the tv_otp countdown) and onRefresh (service-expired dialog).
 * initData registers with EventBus and shows the launch ad fragment once the protocol has been
 * agreed, stored as "isAgreeProtocol" in the default shared preferences. An ExitEvent hides the
 * ad, and onDestroy unregisters and cancels the timer.
 */
package com.vellevan.laikeyi.view.login.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.event.ExitEvent;
import com.vellevan.laikeyi.util.StringValidator;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.advertisement.AdRepository;
import com.vellevan.laikeyi.view.advertisement.view.SplashFragment;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.contract.LoginView;
import com.vellevan.laikeyi.view.login.presenter.LoginPresenter;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.EditTextWithDel;
import com.vellevan.laikeyi.widget.EditTextWithVisibility;
import com.vellevan.laikeyi.widget.dialog.ProtocolDialog;
import com.vellevan.laikeyi.widget.dialog.VipServiceExpiriedDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面
 */
public class LoginActivity extends BaseMvpActivity implements LoginView {

    @BindView(R.id.et_username)
    EditTextWithDel mEditUserName;
    @BindView(R.id.et_password)
    EditTextWithVisibility mEditPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_otp)
    TextView tvOtp;
    /**
     * Created in initBaseViews; onDestroy cancels it so that ticks stop touching tvOtp.
     */
    CodeCountDownTimer codeTimer;

    /**
     * Filled from the input fields, untrimmed, on each getCode or login tap.
     */
    private String account;
    private String password;

    /**
     * Created on the first valid ad and then reused: hideLaunchAd hides it rather than removing
     * it, so a later initScrollLeft only shows it again.
     */
    private SplashFragment splashFragment;

    @Override
    public void showLoginError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the login screen, so pressing Back in HomeActivity does not return here.
        finish();
    }

    // Shows the launch ad fragment when an ad is available
    private void initScrollLeft() {
        // With no valid ad, nothing is added and the login form stays in view.
        if (AdRepository.isAdValid()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (null != splashFragment) {
                transaction.show(splashFragment);
            } else {
                splashFragment = SplashFragment.newInstance();
                transaction.add(R.id.layout_container, splashFragment);
            }
            // commitAllowingStateLoss lets the commit run even after state has been saved, for
            // example when the agree callback fires late, at the cost of losing the change on
            // restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 公司申请
     */
    @OnClick(R.id.tv_company_application)
    void companyApplication() {
        // The first "@" in the config value found is replaced with the H5 base URL before the page
        // is opened.
        MyWebViewActivity.start(this, ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_APPLY_TO_JOIN_URL.getDecode().replace("@", UrlBuilder.getH5Url())).replaceFirst("@", UrlBuilder.getH5Url()), "webview_title_input", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        AppActivityStack.getInstance().push(this);
        EventBus.getDefault().register(this);
        // Users who have already agreed skip the dialog. Otherwise the ad waits for the agree
        // listener, so the dialog appears on every launch until the user agrees.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAgreeProtocol", false)) {
            initScrollLeft();
        } else {
            ProtocolDialog.show2(this).setAgreeListener(() -> {
                SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor edit = share.edit();
                edit.putBoolean("isAgreeProtocol", true);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the next check reads true.
                edit.apply();
                initScrollLeft();
            }).setProtocolListener(new ProtocolDialogListener(this));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget)
    void forgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
        config.immersive = true;
        config.showBackIcon = false;
    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_otp)
    void getCode() {
        if (checkNetwork()) {
            // Empty input and non-phone input get the same toast; only a value that passes isPhone
            // after trimming reaches sendLoginSms.
            account = mEditUserName.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请输入正确手机号");
            } else {
                if (StringValidator.isPhone(account.trim())) {
                    ((LoginPresenter) presenter).sendLoginSms(this.account);
                } else {
                    ToastUtils.show("请输入正确手机号");
                }
            }
        }
    }

    @Override
    public void initBaseViews() {
        ToastUtils.show("验证码已发送");
        // Counts down 60000 ms in 1000 ms steps and locks tv_otp meanwhile: with 31800 ms left,
        // the label reads "31s".
        codeTimer = new CodeCountDownTimer(60000, 1000);
        codeTimer.start();
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    void login() {
        if (checkNetwork()) {
            // 登录
            account = mEditUserName.getText().toString();
            password = mEditPassword.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请输入账号");
            } else if (tvLoginType.isSelected()) {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("验证码为空");
                } else {
                    ((LoginPresenter) presenter).loginByCode(this.account, password);
                }
            } else {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码为空");
                } else {
                    // Loading is shown only for password login; the presenter hides it when the
                    // login ends.
                    showLoading("登录中...");
                    ((LoginPresenter) presenter).login2(this.account, password);
                }
            }
        }
    }

    /**
     * 开屏广告事件隐藏
     */
    @Subscribe
    public void hideLaunchAd(ExitEvent launch) {
        // Covers an ExitEvent that arrives before any ad fragment was created.
        if (null != splashFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(splashFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initData, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        VipServiceExpiriedDialog dialog = new VipServiceExpiriedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a cached user name replaces whatever was typed each time the
        // user comes back, with the cursor moved to the end.
        if (!TextUtils.isEmpty(UserCache.getUserName())) {
            mEditUserName.setText(UserCache.getUserName());
            mEditUserName.setSelection(UserCache.getUserName().length());
        }
    }

    /**
     * 隐私政策
     */
    @OnClick(R.id.tv_secret_protocol)
    public void secretProtocol() {
        // Loads the privacy URL config by key, then replaces every "@" in it with the H5 base URL.
        MyWebViewActivity.start(this, MyApplication.getInstances().getDaoSession().getConfigBeanDao().load("app_laikeyi_privacy_url").getDecode().replace("@", UrlBuilder.getH5Url()), "", "鸿远企业端隐私政策");
    }

    /**
     * 登录类型切换 : 密码登录、验证码登录
     */
    @OnClick(R.id.btn_login_type)
    void typeSwitch() {
        // Leaving code mode: shows the forget link, hides tv_otp and restores the password hint.
        if (tvLoginType.isSelected()) {
            tvLoginType.setText("验证码登录");
            tvLoginType.setSelected(false);
            tvForget.setVisibility(View.VISIBLE);
            tvOtp.setVisibility(View.GONE);
            mEditPassword.setHint("密码");
            mEditPassword.setPasswordVisible(true);
        } else {
            // Entering code mode clears a user name that is not a phone number, because getCode
            // sends codes only to phone numbers.
            if (!StringValidator.isPhone(mEditUserName.getText().toString())) {
                mEditUserName.setText("");
            }
            tvLoginType.setText("密码登录");
            tvLoginType.setSelected(true);
            tvForget.setVisibility(View.GONE);
            tvOtp.setVisibility(View.VISIBLE);
            mEditPassword.setHint("验证码");
            mEditPassword.setPasswordVisible(false);
        }
        // The field is cleared in both directions, so a password is never submitted as a code or a
        // code as a password.
        mEditPassword.setText("");
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.tv_user_protocol)
    public void userProtocol() {
        MyWebViewActivity.start(this, MyApplication.getInstances().getDaoSession().getConfigBeanDao().load("app_laikeyi_agreement_url").getDecode().replace("@", UrlBuilder.getH5Url()), "", "鸿远企业端用户协议");
    }

    /**
     * 游客身份登录
     */
    @OnClick(R.id.tv_visitor_login)
    void visitorLogin() {
        startActivity(new Intent(this, VisitorLoginActivity.class));
    }

    protected LoginPresenter initTitleLayout() {
        return new LoginPresenter(this);
    }

    /**
     * An inner class, so its callbacks can update tvOtp; onFinish restores the label, its colour
     * and clickability.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvOtp.setText(ResourceUtils.getString(R.string.string_get));
            tvOtp.setTextColor(ResourceUtils.getColor(R.color.color_079cf2));
            tvOtp.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvOtp.setText((millisUntilFinished / 1000) + "s");
            tvOtp.setTextColor(ResourceUtils.getColor(R.color.color_0098F1));
            // Staying unclickable stops another SMS request until onFinish.
            tvOtp.setClickable(false);
        }
    }
}
