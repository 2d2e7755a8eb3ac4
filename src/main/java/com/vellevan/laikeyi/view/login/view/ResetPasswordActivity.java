/*
 * Lets the user enter and confirm a new password, then sends it to PasswordResetPresenter along
 * with the userNum and code extras from the launching intent. submit runs on clicks of the
 * tv_right view. It checks the network, validates both entries and their equality, and only then
 * calls the presenter. On success, onPasswordReset finishes every activity on AppActivityStack and
 * starts LoginActivity. initData pushes this activity onto that stack, so it is finished along
 * with the others.
 */
package com.vellevan.laikeyi.view.login.view;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.utils.ValidateUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.util.StringValidator;
import com.vellevan.laikeyi.view.login.contract.PasswordResetView;
import com.vellevan.laikeyi.view.login.presenter.PasswordResetPresenter;
import com.vellevan.laikeyi.widget.EditTextWithDel;

public class ResetPasswordActivity extends BaseMvpActivity implements PasswordResetView {
    @BindView(R.id.et_pwd)
    EditTextWithDel etPwd;
    @BindView(R.id.et_repwd)
    EditTextWithDel etConfirmPwd;
    /**
     * Both values stay null if the intent lacks the extras, because getStringExtra returns null
     * for a missing key. They are passed to resetPassword as they are.
     */
    private String userNum;
    private String code;

    @Override
    public void onPasswordReset() {
        // finishAll runs before startActivity. The call still works because finishing an activity
        // only schedules its closure, so this context remains usable.
        AppActivityStack.getInstance().finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
        AppActivityStack.getInstance().push(this);
        if (getIntent() != null) {
            code = getIntent().getStringExtra("code");
            userNum = getIntent().getStringExtra("userNum");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createResetPresenter();
    }

    /**
     * A separate hook lets a subclass supply another PasswordResetPresenter. submit casts
     * presenter to this type.
     */
    protected PasswordResetPresenter createResetPresenter() {
        return new PasswordResetPresenter(this);
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        config.showTitleBar = true;
        config.titleText = ResourceUtils.getString(R.string.reset_pwd);
        config.rightButtonText = ResourceUtils.getString(R.string.string_submit);
        config.rightButtonTextColor = R.color.color_079cf2;
        config.showRightButton = true;
    }

    @OnClick(R.id.tv_right)
    void submit() {
        if (!checkNetwork()) {
            return;
        }
        String password = etPwd.getText().toString();
        String confirmPassword = etConfirmPwd.getText().toString();
        // Length is checked first, with inclusive bounds of 6 to 16. A 5-character entry such as
        // "abc12" is rejected before ValidateUtils.isPassword runs, and both failures show the
        // same prompt.
        if (StringValidator.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            ToastUtils.show(ResourceUtils.getString(R.string.string_password_prompt));
            return;
        } else if (!ValidateUtils.isPassword(password)) {
            ToastUtils.show(ResourceUtils.getString(R.string.string_password_prompt));
            return;
        }
        // The confirmation goes through the same checks, so an invalid confirmation shows the
        // generic prompt rather than the mismatch message.
        if (StringValidator.isEmpty(confirmPassword) || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            ToastUtils.show(ResourceUtils.getString(R.string.string_password_prompt));
            return;
        } else if (!ValidateUtils.isPassword(confirmPassword)) {
            ToastUtils.show(ResourceUtils.getString(R.string.string_password_prompt));
            return;
        }
        // Only two entries that each pass validation reach this comparison. For example, "abc123"
        // against "abc124" shows password_prompt_error.
        if (!password.equals(confirmPassword)) {
            ToastUtils.show(ResourceUtils.getString(R.string.password_prompt_error));
            return;
        }

        ((PasswordResetPresenter) presenter).resetPassword(password, confirmPassword, userNum, code);
    }
}
