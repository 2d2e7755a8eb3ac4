/*
 * Screen where the user enters a phone number or email to begin resetting a password. Tapping the
 * title bar's submit button sorts the trimmed input into codeType and asks AccountNamePresenter to
 * check the account. When the onAccountExists callback fires, the field text and codeType go to
 * IdentifyCodeActivity as "userNum" and "type". The presenter comes from createPresenter via
 * initBaseViews, and initData pushes the activity onto AppActivityStack.
 */
package com.vellevan.laikeyi.view.login.view;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.util.StringValidator;
import com.vellevan.laikeyi.view.login.contract.AccountNameView;
import com.vellevan.laikeyi.view.login.presenter.AccountNamePresenter;
import com.vellevan.laikeyi.widget.EditTextWithDel;

public class ForgetPasswordActivity extends BaseMvpActivity implements AccountNameView {

    @BindView(R.id.et_register_code)
    EditTextWithDel etRegisterCode;

    /**
     * Set in submit and read later in onAccountExists; it stays 0 until the first submit.
     */
    private int codeType;

    @Override
    public void onAccountExists() {
        startActivity(new Intent(this, IdentifyCodeActivity.class).putExtra("userNum", etRegisterCode.getText().toString()).putExtra("type", codeType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {
        AppActivityStack.getInstance().push(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.immersive = true;
        config.titleText = ResourceUtils.getString(R.string.string_forget_pwd);
        config.rightButtonText = ResourceUtils.getString(R.string.string_submit);
        config.rightButtonTextColor = R.color.color_079cf2;
        config.showRightButton = true;
    }

    @Override
    public void onPostInit() {
    }

    protected AccountNamePresenter initBaseViews() {
        return new AccountNamePresenter(this);
    }

    @OnClick(R.id.tv_right)
    void submit() {
        if (checkNetwork()) {
            String account = etRegisterCode.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请输入注册手机或邮箱");
            } else {
                // Phone is tested before email, so input that passes both checks gets 1000. Input
                // matching neither gets 1002 and is still sent to the presenter for checking.
                if (StringValidator.isPhone(account.trim())) {
                    codeType = 1000;
                } else if (StringValidator.isEmail(account.trim())) {
                    codeType = 1001;
                } else {
                    codeType = 1002;
                }
                ((AccountNamePresenter) presenter).checkAccountName(account.trim());
            }
        }
    }
}
