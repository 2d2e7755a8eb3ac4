/*
 * Lets a signed-in user change their password. The save button checks that all three fields are
 * filled and that the new password matches its repeat, then shows loading and asks the
 * ResetPasswordPresenter to reset it. On success onRetry shows a toast and calls
 * ConfigHelper.logout2. A checkbox switches all three fields between masked and plain text.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.view.mine.contract.MineRefreshView;
import com.vellevan.laikeyi.view.mine.presenter.ResetPasswordPresenter;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseMvpActivity implements MineRefreshView {


    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.et_repwd)
    EditText etRePwd;
    @BindView(R.id.et_modify_pwd)
    EditText etModifyPwd;
    @BindView(R.id.et_current_pwd)
    EditText etCurrentPwd;

    /**
     * Bound to the title bar's right button, and nothing is sent offline. The presenter gets the
     * new password, the repeat and the current password in that order.
     */
    @OnClick(R.id.tv_right)
    void savePwd() {
        if (checkNetwork()) {
            // An empty field is checked before a mismatch: with a blank repeat the user sees the
            // empty-password toast, not the mismatch one.
            if (TextUtils.isEmpty(etModifyPwd.getText().toString()) || TextUtils.isEmpty(etRePwd.getText().toString())
                    || TextUtils.isEmpty(etCurrentPwd.getText().toString())) {
                ToastUtils.show("密码为空");
            } else if (!etModifyPwd.getText().toString().equals(etRePwd.getText().toString())) {
                ToastUtils.show("密码不一致");
            } else {
                showDefaultLoading();
                ((ResetPasswordPresenter) presenter).resetPassword(etModifyPwd.getText().toString()
                        , etRePwd.getText().toString(), etCurrentPwd.getText().toString());
            }
        }
    }


    @Override
    public void onRetry() {
        ToastUtils.show("修改成功");
        ConfigHelper.logout2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView() {
        // Only the current-password field is masked here; the other two keep the layout's input
        // type until the box is toggled.
        etCurrentPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked masks all three fields; unchecked shows them as visible text.
                if (isChecked) {
                    etCurrentPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etModifyPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etCurrentPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etModifyPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        // The right button, labelled with the save string, triggers savePwd through the view
        // binding.
        config.showTitleBar = true;
        config.titleText = ResourceUtils.getString(R.string.string_pwd);
        config.showRightButton = true;
        config.rightButtonTextColor = R.color.color_079cf2;
        config.rightButtonText = ResourceUtils.getString(R.string.save);
    }

    @Override
    public void onPostInit() {
        // Clears any loading indicator still showing once setup finishes.
        hideLoading();
    }

    protected ResetPasswordPresenter initBaseViews() {
        return new ResetPasswordPresenter(this);
    }


}
