/*
 * Resets the account password for the phone number handed over in the launching intent. The user
 * types the new password twice, and it is checked on the device before it is sent through a
 * background loader. initViews saves the phone number in a static field, and a valid commit saves
 * the password in another static field before restarting loader 14. The loader reads both static
 * fields when it builds its request, so they must be set before it runs. When the request
 * succeeds, this screen closes and the login screen opens; when it fails, the server's error text
 * is shown.
 */
package com.vellevan.laikeyi.appendplug.login;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.AsyncDataLoader;
import com.vellevan.laikeyi.DialogCustomNoTitleLoaderActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.login.bean.UserBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.LogoutHelper;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.InputValidator;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.ClearEditTextView;

public class LoginSetPasswordActivity extends DialogCustomNoTitleLoaderActivity implements View.OnClickListener {

    ClearEditTextView newPasswordEdit;
    ClearEditTextView confirmPasswordEdit;

    // Shared with the static loader, which reads them when it runs
    private static String phoneNumber = null;
    private static String newPassword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setpassword);
        MyApplication.getInstance().addActivity(this);
        initViews();
    }

    private void initViews() {
        // The number from the intent becomes the username that SetPasswordLoader sends, and
        // getStringExtra gives null if the extra is absent.
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("重置密码");
        newPasswordEdit = (ClearEditTextView) findViewById(R.id.clearEdit_newPassword);
        newPasswordEdit.setDigits(AppConstants.PASSWORD_DIGITS);
        confirmPasswordEdit = (ClearEditTextView) findViewById(R.id.clearEdit_confirmPassword);
        confirmPasswordEdit.setDigits(AppConstants.PASSWORD_DIGITS);
        newPasswordEdit.setPasswordMode();
        confirmPasswordEdit.setPasswordMode();
        newPasswordEdit.setHint(getResources().getString(R.string.NewPassword));
        confirmPasswordEdit.setHint(getResources().getString(R.string.Verify_Password));

        // Tapping either field resets both backgrounds, which clears any red error marking that
        // the commit handler set.
        newPasswordEdit.setOnClickListener(new NewPasswordClickListener(this));
        confirmPasswordEdit.setOnClickListener(new ConfirmPasswordClickListener(this));

        newPasswordEdit.setFocusChangeListener(new NewPasswordFocusListener(this));
        confirmPasswordEdit.setFocusChangeListener(new ConfirmPasswordFocusListener(this));
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    /**
     * Only id 14 builds a loader; any other id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch (id) {
            case 14:
                loader = new SetPasswordLoader(LoginSetPasswordActivity.this);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (loader.getId() == 14) {
            DataWithError<UserBean> result = (DataWithError<UserBean>) data;
            // A status of 0 counts as success; any other status only shows the server's error
            // description and leaves this screen open.
            if (result.getJniResultStatus().getStatus() == 0) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginSetPasswordActivity.this, LoginActivity.class);
                // This screen finishes before the login screen starts, so going back from login
                // does not return here.
                LoginSetPasswordActivity.this.finish();
                Bundle bundle = new Bundle();
                // The bundle carries an explicit null under "UserInfo", so the login screen
                // receives the key with no user data.
                bundle.putParcelable("UserInfo", null);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Toast.makeText(this, result.getJniResultStatus().getERRORDESC(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Trimming drops leading and trailing spaces, so they never become part of the
                // password or break the equality check.
                String newPasswordStr = newPasswordEdit.getEdit().trim();
                String confirmPasswordSt = confirmPasswordEdit.getEdit().trim();
                // Checks run in order: a field that fails isValidInput is marked red (the
                // new-password field is checked first), then both must pass isValidPassword, then
                // they must match. Only the first failure is reported.
                if (!InputValidator.isValidInput(newPasswordStr)) {
                    newPasswordEdit.setBackgroundResource(R.drawable.edit_bg_red);
                } else if (!InputValidator.isValidInput(confirmPasswordSt)) {
                    confirmPasswordEdit.setBackgroundResource(R.drawable.edit_bg_red);
                } else {
                    if (InputValidator.isValidPassword(newPasswordStr)
                            && InputValidator.isValidPassword(confirmPasswordSt)) {
                        if(newPasswordStr.equals(confirmPasswordSt)){
                            // The password is stored before the network check, so it is already
                            // set even if no request goes out this time.
                            newPassword = newPasswordStr;
                            if (!NetworkUtils.isNetworkAvailable(LoginSetPasswordActivity.this)) {
                                Toast.makeText(LoginSetPasswordActivity.this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                // This break leaves the switch and skips restartLoader when there
                                // is no network.
                                break;
                            }
                            // restartLoader drops any earlier loader 14 and runs a fresh request
                            // with the current static values, so each commit sends again.
                            getLoaderManager().restartLoader(14, null, LoginSetPasswordActivity.this);
                        }else{
                            Toast.makeText(this, "两次密码输入不一致！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,
                                "请输入6-16个字母、数字、标点符号组合、区分大小写",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The loader is static and gets null args, so it takes the username and password from the
     * activity's static fields instead of a bundle.
     */
    private static class SetPasswordLoader extends AsyncDataLoader<DataWithError<UserBean>> {
        private LogoutHelper api = new LogoutHelper();

        public SetPasswordLoader(Context context) {
            super(context);
        }

        @Override
        public DataWithError<UserBean> fetchResult() {
            UserBean bean = new UserBean();
            bean.setUSERNAME(phoneNumber);
            bean.setNEWPWD(newPassword);
            // Type "1" matches the value LoginVerifyCodeActivity sends when it requests and checks
            // the code for the same number.
            bean.setTYPE("1");
            return api.setPassword(bean);
        }

        @Override
        public void onResult(DataWithError<UserBean> result) {
        }
    }

    /**
     * Holds the activity so it can reach both edit fields, because a static nested class has no
     * implicit outer reference.
     */
    private static class NewPasswordClickListener implements ClearEditTextView.IsOnClickListener {
        final LoginSetPasswordActivity activity;

        NewPasswordClickListener(LoginSetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            this.activity.newPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
            this.activity.confirmPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
        }
    }

    private static class ConfirmPasswordClickListener implements ClearEditTextView.IsOnClickListener {
        final LoginSetPasswordActivity activity;

        ConfirmPasswordClickListener(LoginSetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            this.activity.newPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
            this.activity.confirmPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
        }
    }
}
