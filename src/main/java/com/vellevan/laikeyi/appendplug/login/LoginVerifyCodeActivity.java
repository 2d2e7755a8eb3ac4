/*
 * Runs the verification-code step before a password reset for the phone number in the launching
 * intent. Tapping get-code starts a countdown on the button and runs loader 12, which sends a
 * code. Commit checks that the entered code has six characters and runs loader 13, which checks
 * it. Both loaders get their request as a UserBean parcel in the args bundle that onClick builds.
 * If the check succeeds, LoginSetPasswordActivity opens with the same number.
 */
package com.vellevan.laikeyi.appendplug.login;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.vellevan.laikeyi.util.CodeCountdownButton;
import com.vellevan.laikeyi.util.NetworkUtils;

public class LoginVerifyCodeActivity extends DialogCustomNoTitleLoaderActivity implements View.OnClickListener {

    private String phoneNumber;
    private CodeCountdownButton countdownButton;
    private EditText codeEdit;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifycode);
        MyApplication.getInstance().addActivity(this);
        initActionBar();
    }

    private void initActionBar() {
        // The same number is shown on screen and sent as USERNAME in both the send and the check
        // requests.
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        TextView phoneNumberTv = (TextView) findViewById(R.id.tv_number);
        phoneNumberTv.setText(phoneNumber);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("验证码判断");
        codeEdit = (EditText) findViewById(R.id.et_inputCode);
        codeEdit.setOnClickListener(this);
        Button codeBtn = (Button) findViewById(R.id.btn_getCode);
        codeBtn.setOnClickListener(this);
        findViewById(R.id.btn_commit_code).setOnClickListener(this);
        // The countdown wrapper takes over the get-code button and starts only after a get-code
        // tap passes the network check.
        countdownButton = new CodeCountdownButton(codeBtn, -851960, -6908266);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        // Ids 12 and 13 each build a loader that reads its UserBean from args; any other id
        // returns null.
        if (id == 12) {
            loader = new SendCodeLoader(LoginVerifyCodeActivity.this, args);
        } else if (id == 13) {
            loader = new VerifyCodeLoader(LoginVerifyCodeActivity.this, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (loader.getId() == 12) {
            DataWithError<UserBean> result = (DataWithError<UserBean>) data;
            // A successful send shows nothing; only a failure shows the server's error
            // description.
            if (result.getJniResultStatus().getStatus() != 0) {
                Toast.makeText(this, result.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (loader.getId() == 13) {
            DataWithError<UserBean> result = (DataWithError<UserBean>) data;
            if (result.getJniResultStatus().getStatus() == 0) {
                // This screen is not finished, so going back from the password screen returns
                // here.
                Intent intent = new Intent(LoginVerifyCodeActivity.this, LoginSetPasswordActivity.class);
                intent.putExtra("PHONE_NUMBER", phoneNumber);
                startActivity(intent);
            } else {
                Toast.makeText(this, result.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the code field clears the red background that an invalid code length sets.
            case R.id.et_inputCode:
                codeEdit.setBackgroundResource(R.drawable.edit_bg);
                break;
            case R.id.btn_getCode:
                // The network check comes before countdownButton.start(), so the countdown does
                // not start when no request can be sent.
                if (!NetworkUtils.isNetworkAvailable(LoginVerifyCodeActivity.this)) {
                    Toast.makeText(LoginVerifyCodeActivity.this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                countdownButton.start();
                Bundle bundlePhoneNumber = new Bundle();
                UserBean bean = new UserBean();
                bean.setUSERNAME(phoneNumber);
                bean.setTYPE("1");
                // The "PHONE_NUMBER" key holds a UserBean, not a string, and SendCodeLoader reads
                // it by this same key.
                bundlePhoneNumber.putParcelable("PHONE_NUMBER", bean);
                getLoaderManager().restartLoader(12, bundlePhoneNumber, this);
                break;
            case R.id.btn_commit_code:
                // The network check comes first, so with no network the user sees the network
                // toast even if the code is also invalid.
                if (!NetworkUtils.isNetworkAvailable(LoginVerifyCodeActivity.this)) {
                    Toast.makeText(LoginVerifyCodeActivity.this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyCode = codeEdit.getText().toString().trim();
                // The code must be exactly six characters after trimming; for example, " 12345 "
                // becomes "12345" (length 5), so the field turns red and nothing is sent.
                if (verifyCode.length() != 6) {
                    codeEdit.setBackgroundResource(R.drawable.edit_bg_red);
                    return;
                }
                Bundle bundleCode = new Bundle();
                UserBean bean1 = new UserBean();
                bean1.setUSERNAME(phoneNumber);
                bean1.setVERICODE(verifyCode);
                bean1.setTYPE("1");
                bundleCode.putParcelable("VERIFY_CODE", bean1);
                // restartLoader drops any earlier loader 13, so each commit checks the code that
                // is in the field now.
                getLoaderManager().restartLoader(13, bundleCode, this);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The bean is taken from args when the loader is built, so args must contain "VERIFY_CODE";
     * onClick always supplies it.
     */
    public static class VerifyCodeLoader extends AsyncDataLoader<DataWithError<UserBean>> {

        private LogoutHelper api;
        private UserBean bean;

        public VerifyCodeLoader(Context context, Bundle args) {
            super(context);
            api = new LogoutHelper();
            bean = null;
            bean = args.getParcelable("VERIFY_CODE");
        }

        @Override
        public DataWithError<UserBean> fetchResult() {
            return api.checkVerifyCode(bean);
        }

        @Override
        public void onResult(DataWithError<UserBean> result) {

        }
    }

    /**
     * Reads the "PHONE_NUMBER" UserBean once at construction and sends it in fetchResult; the
     * activity reads the result in onLoadFinished.
     */
    public static class SendCodeLoader extends AsyncDataLoader<DataWithError<UserBean>> {

        private LogoutHelper api;
        private UserBean bean;

        public SendCodeLoader(Context context, Bundle args) {
            super(context);
            api = new LogoutHelper();
            bean = args.getParcelable("PHONE_NUMBER");
        }

        @Override
        public DataWithError<UserBean> fetchResult() {
            return api.sendVerifyCode(bean);
        }

        @Override
        public void onResult(DataWithError<UserBean> result) {
        }
    }

}
