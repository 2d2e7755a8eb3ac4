/*
 * Handles the forgot-password screen: it validates one account field, sorts the account into a
 * type and sends a password request through a loader. The account and type are kept in the static
 * currentUser, because the loader is started with no arguments and reads that field directly, and
 * onLoadFinished reads it again to choose what comes next. On success, a phone account opens the
 * verification-code screen with the number, and the other types open a web page in a browser; on
 * failure the server's error text is toasted.
 */
package com.vellevan.laikeyi.appendplug.login;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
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
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.InputValidator;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.ClearEditTextView;

/**
 * 忘记密码 界面
 *
 */
public class LoginForgetPasswordActivity extends DialogCustomNoTitleLoaderActivity
        implements OnClickListener {


    ClearEditTextView accountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);

        MyApplication.getInstance().addActivity(this);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("忘记密码");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        accountInput = (ClearEditTextView) findViewById(R.id.clear_edit);
        accountInput.setHint(getResources().getString(R.string.phone_email_name));
        accountInput.setOnClickListener(new ClearEditTextView.IsOnClickListener() {

            @Override
            public void onClick() {
                // Tapping the field puts back the normal background after a red validation mark.
                accountInput.setBackgroundResource(R.drawable.edit_bg);
            }
        });
        ((Button) findViewById(R.id.btn_commit)).setOnClickListener(this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only the forgot-password id makes a loader; any other id gets null.
        if (id == AppConstants.LOADER_FORGET_PASSWORD) {
            return new PasswordLoader(this, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        int id = loader.getId();
        if (id == AppConstants.LOADER_FORGET_PASSWORD) {
            DataWithError<UserBean> dataWithError = (DataWithError<UserBean>) data;
            int resultCode = dataWithError.getJniResultStatus().getStatus();
            if (resultCode == 0) {

                // The account is read again from the field when the result arrives, so any edit
                // made during the request is what gets passed on.
                String account = accountInput.getEdit().trim();
                if (currentUser.getTYPE().equals("1")) {
                    Intent intent = new Intent(this, LoginVerifyCodeActivity.class);
                    intent.putExtra("PHONE_NUMBER", account);
                    startActivity(intent);
                } else if (currentUser.getTYPE().equals("2") || currentUser.getTYPE().equals("3")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://portal.example/login/login/forgotPass/"));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        finish();
                        startActivity(intent);
                    }
                }
            } else {
                String errorDescription = dataWithError.getJniResultStatus().getERRORDESC();
                Toast.makeText(this, errorDescription, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Shared between the activity and the static PasswordLoader, and set in onClick before the
     * loader is restarted; loadUserPassword and onLoadFinished both depend on it holding the
     * current request.
     */
    private static UserBean currentUser;

    public static class PasswordLoader extends AsyncDataLoader {
        private LogoutHelper userClient = new LogoutHelper();

        /**
         * args is ignored, since the request data comes from currentUser.
         */
        public PasswordLoader(Context context, Bundle args) {
            super(context);
        }

        @Override
        public Object loadData() {
            return loadUserPassword();
        }

        @Override
        public void onDataLoaded(Object result) {
            onPasswordResult((DataWithError) result);
        }

        public DataWithError<UserBean> loadUserPassword() {
            return userClient.forgetPassword(currentUser);
        }

        public void onPasswordResult(DataWithError<UserBean> result) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_SHORT).show();
                } else {
                    String account = accountInput.getEdit().trim();
                    // A failed validation only marks the field red, and no request is sent.
                    if (!InputValidator.isValidPhoneEmailOrName(account)) {
                        accountInput.setBackgroundResource(R.drawable.edit_bg_red);
                    } else {

                        currentUser = new UserBean();
                        // Phone is tested before email here, the reverse of the order on the login
                        // screen. An account that isPhoneNumber accepts gets "1", an email gets
                        // "2", and anything else gets "3".
                        if (EmptyCheckUtils.isPhoneNumber(account)) { // 如果是手机号
                            currentUser.setTYPE("1");
                        } else if (EmptyCheckUtils.isEmail(account)) { // 如果是邮箱
                            currentUser.setTYPE("2");
                        } else { // 如果不是手机号和邮箱
                            currentUser.setTYPE("3");
                        }
                        currentUser.setUSERNAME(account);
                        // The loader is restarted with null args, so currentUser, set just above,
                        // is its only input.
                        getLoaderManager().restartLoader(AppConstants.LOADER_FORGET_PASSWORD, null, this);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
