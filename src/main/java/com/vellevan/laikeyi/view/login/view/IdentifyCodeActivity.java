/*
 * Second step of a password reset. It receives the account and codeType from
 * ForgetPasswordActivity, sends a code by SMS or email on request, verifies what the user types,
 * then opens ResetPasswordActivity. Only codeType 1000 (phone text, SMS calls) and 1001 (email
 * text, email calls) reach the presenter; any other value makes both buttons do nothing after
 * their empty checks. Results arrive through onCodeSent, which starts the countdown that locks
 * tv_get, and initBaseViews, which forwards the submitted code.
 */
package com.vellevan.laikeyi.view.login.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.view.login.contract.ForgetPasswordView;
import com.vellevan.laikeyi.view.login.presenter.ForgetPasswordPresenter;
import com.vellevan.laikeyi.widget.EditTextWithDel;

/**
 * 忘记密码 验证码
 */

public class IdentifyCodeActivity extends BaseMvpActivity implements ForgetPasswordView {

    @BindView(R.id.et_code)
    EditTextWithDel etCode;
    @BindView(R.id.tv_get)
    TextView tvGetCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Recreated on each onCodeSent. tv_get stays unclickable while it runs, and onDestroy cancels
     * it so its callbacks stop touching the views.
     */
    private CodeCountDownTimer codeTimer;

    private String userNum;
    private int codeType;
    /**
     * Saved by submit and forwarded by initBaseViews, so ResetPasswordActivity receives the code
     * most recently submitted for verification.
     */
    private String code;

    @Override
    public void onCodeSent() {
        ToastUtils.show("验证码已发送");
        // Counts down 60000 ms in steps of 1000 ms, so the label runs down from about 60s to 1s
        // before onFinish restores the button.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        codeTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_code;
    }

    @Override
    protected void initData() {
        AppActivityStack.getInstance().push(this);
        // Missing extras leave codeType at 0 and userNum null. With 0, tvPhone keeps its layout
        // text and both buttons skip the presenter.
        if (null != getIntent()) {
            codeType = getIntent().getIntExtra("type", 0);
            userNum = getIntent().getStringExtra("userNum");
        }
        if (1000 == codeType) {
            tvPhone.setText(String.format(ResourceUtils.getString(R.string.string_identify_phone), userNum));
        } else if (1001 == codeType) {
            tvPhone.setText(String.format(ResourceUtils.getString(R.string.string_identify_email), userNum));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return onRefresh();
    }

    @Override
    public void initConfig() {
        config.immersive = true;
        config.titleText = ResourceUtils.getString(R.string.verification_code);
        config.rightButtonText = ResourceUtils.getString(R.string.string_submit);
        config.rightButtonTextColor = R.color.color_079cf2;
        config.showRightButton = true;
    }

    @Override
    public void onPostInit() {
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any pending ticks from updating tvGetCode after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_get)
    void getCode() {
        if (checkNetwork()) {
            if (TextUtils.isEmpty(userNum)) {
                ToastUtils.show("用户账号为空");
            } else {
                // The type chosen in the previous screen decides whether the code goes out by SMS
                // or by email.
                if (1000 == codeType) {
                    ((ForgetPasswordPresenter) presenter).sendSmsCode(userNum);
                } else if (1001 == codeType) {
                    ((ForgetPasswordPresenter) presenter).sendEmailPassword(userNum);
                }
            }
        }
    }

    @Override
    public void initBaseViews() {
        startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("code", code).putExtra("userNum", userNum));
    }

    protected ForgetPasswordPresenter onRefresh() {
        return new ForgetPasswordPresenter(this);
    }

    @OnClick(R.id.tv_right)
    void submit() {
        if (checkNetwork()) {
            // The code is taken untrimmed and kept in the field, so initBaseViews can pass the
            // same value on.
            code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码");
            } else {
                if (1000 == codeType) {
                    ((ForgetPasswordPresenter) presenter).verifyPhoneCode(userNum, code);
                } else if (1001 == codeType) {
                    ((ForgetPasswordPresenter) presenter).verifyEmailCode(userNum, code);
                }
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach tvGetCode directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(ResourceUtils.getString(R.string.string_get));
            tvGetCode.setBackgroundResource(R.drawable.shape_rect_079cf2_bg_ffffff);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_079cf2));
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: with 42300 ms left, 42300 / 1000 = 42 and the
            // label reads "42s".
            tvGetCode.setText((millisUntilFinished / 1000) + "s");
            tvGetCode.setBackgroundResource(0);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_0098F1));
            // Staying unclickable blocks another code request until onFinish turns clicks back on.
            tvGetCode.setClickable(false);
        }
    }
}
