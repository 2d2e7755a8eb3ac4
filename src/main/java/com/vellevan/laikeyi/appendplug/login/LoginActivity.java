/*
 * Runs the account login screen: it checks and hashes what the user types, then chains background
 * loaders that log in, fetch permissions and, depending on the permission status, either open the
 * main tab screen or query the user status. On creation it also loads stored user info when the
 * intent brings none, and always checks for an app update, whose forced form ends the app.
 * onCreateLoader and onLoadFinished dispatch on the loader ids declared at the bottom. The fields
 * userInfo and loginResult carry state between those steps. The permission loader starts only
 * after a successful login, so loginResult is always set when navigateToMain reads it.
 */
package com.vellevan.laikeyi.appendplug.login;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.vellevan.laikeyi.AsyncDataLoader;
import com.vellevan.laikeyi.DialogCustomNoTitleLoaderActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.login.bean.UserBean;
import com.vellevan.laikeyi.appendplug.member.bean.PermissionBean;
import com.vellevan.laikeyi.appendplug.setting.appupdate.AppUpdateHelper;
import com.vellevan.laikeyi.appendplug.setting.bean.UpdateDataBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ChatClient;
import com.vellevan.laikeyi.client.api.LogoutHelper;
import com.vellevan.laikeyi.client.api.PermissionApi;
import com.vellevan.laikeyi.client.api.UpdateApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.MainFrameTabActivity;
import com.vellevan.laikeyi.service.ServiceController;
import com.vellevan.laikeyi.util.ActivityHelper;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.DeviceUtil;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.ErrorHandler;
import com.vellevan.laikeyi.util.InputValidator;
import com.vellevan.laikeyi.util.NetworkUtils;

import java.util.List;

/**
 * 登录界面
 *
 */
public class LoginActivity extends DialogCustomNoTitleLoaderActivity implements OnClickListener, OnFocusChangeListener {


    /**
     * Read trimmed in attemptLogin; a red frame around it marks a failed account check.
     */
    EditText accountInput; // 登录用户名
    EditText passwordInput; // 登录密码

    ImageView accountClearButton; // 用户名删除按钮
    ImageView passwordClearButton; // 密码删除按钮

    /**
     * Turns to the click colour when tapped and returns to the normal colour in onResume.
     */
    private TextView forgetPasswordView;

    private int loginState;

    /**
     * Holds the successful login response until the permission result arrives; navigateToMain
     * takes the logged-in user from its data list.
     */
    private DataWithError<UserBean> loginResult;
    /**
     * Comes from the "UserInfo" intent extra, from the user-info loader, or is created in
     * attemptLogin; it is then filled with account, password digest and type and sent to the login
     * loader.
     */
    private UserBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Shows an error status and text that the caller put in the intent, before any view is
        // bound.
        showLoginToast();

        MyApplication.getInstance().addActivity(this);
        ActivityHelper.setup(this);

        Bundle data = getIntent().getExtras();
        userInfo = (UserBean) data.getParcelable("UserInfo");
        // Dropping any loaders kept under these ids means an earlier user-info or login result is
        // not delivered to this screen again; restartLoader later creates fresh ones.
        getLoaderManager().destroyLoader(LoaderId_UserInfo);
        getLoaderManager().destroyLoader(LoaderId_Login);

        // Must run after userInfo is read, because it pre-fills the account field from it.
        bindViews();
        // User info is fetched only when the intent did not supply it; the update check runs on
        // every creation.
        if (userInfo == null)
            getLoaderManager().restartLoader(LoaderId_UserInfo, null, this);
        getLoaderManager().restartLoader(LoaderId_LKY_UPDATE, null, this);
    }

    /**
     * When the "BUNDLE_LOGIN_TOAST" extra is absent nothing is shown; otherwise its status and
     * description go to ErrorHandler.
     */
    private void showLoginToast() {
        Bundle data = getIntent().getExtras();
        PermissionBean mainToastPermissionBean = data.getParcelable("BUNDLE_LOGIN_TOAST");
        if (mainToastPermissionBean != null) {
            ErrorHandler.showError(this, mainToastPermissionBean.getErrorStatus(), mainToastPermissionBean.getErrorDesc());
        }

    }

    private void bindViews() {
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswordView.setOnClickListener(this);
        findViewById(R.id.tv_free).setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);
        accountInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);

        accountInput.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        // The keyboard's send action logs in like the button; returning false leaves the event
        // unconsumed.
        passwordInput.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    attemptLogin();
                }
                return false;
            }
        });
        accountClearButton = (ImageView) findViewById(R.id.iv_account_remove);
        passwordClearButton = (ImageView) findViewById(R.id.iv_password_remove);
        accountClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        // Pre-filling happens before the watcher below is added, so this text does not toggle the
        // clear button; focus handling does that instead.
        if (userInfo != null) {
            accountInput.setText(userInfo.getUSERNAME());
        }
        // Toggles the clear button by untrimmed length, so a field holding only spaces shows it
        // while typing, whereas onFocusChange, which trims, would keep it hidden. INVISIBLE keeps
        // the button's space in the layout.
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s == null) return;
                if (s.length() == 0) {
                    accountClearButton.setVisibility(View.INVISIBLE);
                } else {
                    accountClearButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule as the account watcher, applied to the password field and its clear button.
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s == null) return;
                if (s.length() == 0) {
                    passwordClearButton.setVisibility(View.INVISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button mLoginButton = (Button) findViewById(R.id.login_btn);
        mLoginButton.setOnClickListener(this);
    }

    /**
     * Restores the forget-password colour after returning from that screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        forgetPasswordView.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Assumes the action bar's custom view is a TextView; it sets the screen title text, the bar
     * background and the bar title.
     */
    private void setupActionBar() {
        ActionBar mActionBar = getActionBar();
        TextView mTopText = (TextView) mActionBar.getCustomView();
        mTopText.setText(R.string.account_login);
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_actionbar_bg));
        mActionBar.setTitle(getString(R.string.title_cancel));
    }

    /**
     * Dispatches every click by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn: // 登录
                attemptLogin();
                break;
            // Tapping either field removes the red error frame that attemptLogin may have set on
            // both rows.
            case R.id.login_account:
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg);
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg);
                break;
            case R.id.login_password:
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg);
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg);
                break;
            // Setting empty text passes through the TextWatcher, which then hides this clear
            // button.
            case R.id.iv_account_remove: // 清空用户名
                accountInput.setText("");
                break;
            case R.id.iv_password_remove: // 清空密码
                passwordInput.setText("");
                break;
            case R.id.tv_forget_password:
                forgetPasswordView.setTextColor(getResources().getColor(R.color.text_click));
                Intent intent = new Intent(this, LoginForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_free:
                Intent intent2 = new Intent(this, FreeExperienceActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 校验输入的账号和密码，通过后发起登录请求
     */
    final void attemptLogin() {


        // Without a network only a toast is shown; no validation or request happens.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Trimming means leading or trailing spaces in the password are dropped before it is
            // hashed.
            String account = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();

            // Only the first failing field is marked: with both account and password invalid, only
            // the account row turns red, because the password is checked only once the account
            // passes.
            if (!InputValidator.isValidAccount(account)) {
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg_red);
            } else if (!InputValidator.isValidPassword(password)) {
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg_red);
            } else {
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg);
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg);

                // The loading dialog stays up until a login failure or the permission result
                // dismisses it.
                ConfirmDialog2.getInstance().showLoading(this, "登录中...");
                Bundle bundle = new Bundle();
                // An existing userInfo is reused, so fields obtained earlier stay on the object
                // sent to the server.
                if (userInfo == null)
                    userInfo = new UserBean();
                userInfo.setUSERNAME(account);
                // Only the digest from DeviceUtil.toMd5 is put in the request bundle; the plain
                // password is not.
                String passwordMD5 = DeviceUtil.toMd5(password);
                userInfo.setPASSWORD(passwordMD5);

                // Email is tested first, so an account matching both checks gets type "2"; a phone
                // number gets "1"; anything else gets "3".
                if (EmptyCheckUtils.isEmail(account)) {
                    userInfo.setTYPE("2");
                } else if (EmptyCheckUtils.isPhoneNumber(account)) {
                    userInfo.setTYPE("1");
                } else {
                    userInfo.setTYPE("3");
                }
                // The "data" key is what UserLoader's constructor reads.
                bundle.putParcelable("data", userInfo);
                // restartLoader discards any previous login loader, so each attempt sends a new
                // request.
                getLoaderManager().restartLoader(LoaderId_Login, bundle, this);
            }
        }

    }

    /**
     * Maps each loader id to its loader class; an unknown id yields null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        AsyncDataLoader loader = null;
        if (id == LoaderId_UserInfo) {
            // 获取用户信息
            loader = new UserInfoLoader(this, args);
        } else if (id == LoaderId_Login) {
            loader = new UserLoader(this, args);
        } else if (id == LoaderId_Permission) { // 请求权限
            loader = new PermissionLoader(this, args);
        } else if (id == LoaderId_USER_STATUS) {
            loader = new UserStatusLoader(this, args);
        } else if (id == LoaderId_LKY_UPDATE) {
            loader = new UpdateLoader(this);
        }
        return loader;
    }

    /**
     * The data type depends on the loader: the user-info, permission and user-status loaders
     * deliver LoginResult, while the login and update loaders deliver a DataWithError directly.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        int id = loader.getId();

        if (id == LoaderId_UserInfo) {
            // 获取用户信息
            hideLoading();

            // Only status 0 is acted on; the first user in the list replaces userInfo and fills
            // the account field, and an empty list leaves userInfo unchanged.
            LoginResult loginResult = (LoginResult) data;
            DataWithError<UserBean> userBean = loginResult.getUserResult();
            int resultCode = userBean.getJniResultStatus().getStatus();
            if (resultCode == 0) {
                if (userBean.getDataList() != null && userBean.getDataList().size() > 0) {
                    this.userInfo = userBean.getDataList().get(0);
                }
                if (userInfo != null) {
                    accountInput.setText(userInfo.getUSERNAME());
                }
            }
        } else if (id == LoaderId_Login) {
            // Success keeps the response and starts the permission request; failure dismisses the
            // loading dialog and toasts the server's error description.
            DataWithError<UserBean> dataWithError = (DataWithError<UserBean>) data;
            int resultCode = dataWithError.getJniResultStatus().getStatus();
            if (resultCode == 0) {

                loginResult = dataWithError;

                Bundle bundle = new Bundle();
                getLoaderManager().restartLoader(LoaderId_Permission, bundle, this);
            } else {
                ConfirmDialog2.getInstance().dismissLoading();
                String errorDescription = dataWithError.getJniResultStatus().getERRORDESC();
                Toast.makeText(this, errorDescription, Toast.LENGTH_SHORT).show();
            }

        } else if (id == LoaderId_Permission) {
            // The loading dialog is dismissed for every permission outcome, before the status is
            // examined.
            ConfirmDialog2.getInstance().dismissLoading();
            LoginResult result = (LoginResult) data;
            DataWithError<PermissionBean> permissionWithError = result.getPermissionResult();
            int resultStatus = permissionWithError.getJniResultStatus().getStatus();
            String errorDescription = permissionWithError.getJniResultStatus().getERRORDESC();
            // Carries the permission status and description to the main screen under
            // "BUNDLE_MAIN_TOAST".
            PermissionBean permissionBean = new PermissionBean();
            permissionBean.setErrorStatus(resultStatus);
            permissionBean.setErrorDesc(errorDescription);
            // Statuses 0, 310003, 310004 and 310005 open the main screen; 310001, 310002 and
            // 310006 show the error and start the user-status check while staying here; any other
            // status only leaves the dialog dismissed.
            switch (resultStatus) {
                case 0:
                    navigateToMain(permissionBean);
                    break;
                case 310001:
                    ErrorHandler.showError(this, resultStatus, errorDescription);
                    checkUserState();
                    break;
                case 310002:
                    ErrorHandler.showError(this, resultStatus, errorDescription);
                    checkUserState();
                    break;
                case 310003:
                    navigateToMain(permissionBean);
                    break;
                case 310004:
                    navigateToMain(permissionBean);
                    break;
                case 310005:
                    navigateToMain(permissionBean);
                    break;
                case 310006:
                    ErrorHandler.showError(this, resultStatus, errorDescription);
                    checkUserState();
                    break;
                default:
                    break;
            }
        } else if (id == LoaderId_USER_STATUS) {
            // Only a non-zero user-status result is reported, as a toast of its error description.
            DataWithError<UserBean> userWithError = ((LoginResult) data).getUserResult();
            int resultCode = userWithError.getJniResultStatus().getStatus();

            if (resultCode != 0) {
                Toast.makeText(this, userWithError.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == LoaderId_LKY_UPDATE) { // 检查更新
            // 获取更新数据
            DataWithError<UpdateDataBean> dataWithError = (DataWithError<UpdateDataBean>) data;
            // Proceeds only for status 0 with a non-empty list, and reads only the first entry.
            int resultCode = dataWithError.getJniResultStatus().getStatus();

            if (resultCode == 0 && !EmptyCheckUtils.isEmptyList(dataWithError.getDataList())) {

                final UpdateDataBean updateDataBean = dataWithError.getDataList().get(0);
                try {
                    // A non-numeric value throws NumberFormatException, which is caught and
                    // printed, so no dialog appears; a value other than 1 or an empty URL also
                    // leaves the login screen usable.
                    int forceUpdate = Integer.parseInt(updateDataBean.getForceUpdate());// 是否强制更新
                    if (forceUpdate == 1 && !EmptyCheckUtils.isEmptyText(updateDataBean.getAPPURL())) {
                        // Both buttons end the app; only confirm starts the download first.
                        ConfirmDialog2.getInstance().showDialog(LoginActivity.this, getString(R.string.forced_update_desc), null, getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUpdateHelper.startDownload(LoginActivity.this, updateDataBean.getAPPURL());
                                // Resources are released before the activity finishes and the app
                                // exits.
                                releaseLoginResources();
                                LoginActivity.this.finish();
                                MyApplication.getInstance().exitApp();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                releaseLoginResources();
                                LoginActivity.this.finish();
                                MyApplication.getInstance().exitApp();
                            }
                        }, false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * The inherited engine is destroyed only when present and initialised, and the service
     * controller is stopped only while running, so a call with neither active does nothing.
     */
    final void releaseLoginResources() {
        ServiceController loginHelper = ServiceController.getInstance();
        if (engine != null && engine.isInited())
            engine.destroy();
        if (loginHelper.isRunning())
            loginHelper.stop();
    }

    /**
     * Starts, or restarts, the user-status request; the result is handled in onLoadFinished.
     */
    public void checkUserState() {

        Bundle data = new Bundle();
        getLoaderManager().restartLoader(LoaderId_USER_STATUS, data, this);
    }

    /**
     * Copies the server user id into userInfo and the account type and name from userInfo into the
     * server user, which becomes the application's user; an empty list skips that step but still
     * navigates. Finishing afterwards keeps Back from returning to this screen.
     */
    public void navigateToMain(PermissionBean permissionBean) {
        Intent intent = new Intent(this, MainFrameTabActivity.class);

        List<UserBean> dataList = loginResult.getDataList();

        if (dataList != null && dataList.size() != 0) {
            UserBean loginUser = dataList.get(0); // 登陆的用户信息
            userInfo.setUSERID(loginUser.getUSERID());
            loginUser.setTYPE(userInfo.getTYPE());
            loginUser.setUSERNAME(userInfo.getUSERNAME());
            userInfo.setPASSWORD(userInfo.getPASSWORD());
            MyApplication.getInstance().setUser(loginUser);
        }

        Bundle data = new Bundle();
        data.putParcelable("BUNDLE_MAIN_TOAST", permissionBean);
        intent.putExtras(data);

        startActivity(intent);
        this.finish();
    }

    /**
     * Nothing to release: the screen keeps only copies in loginResult and userInfo.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Container returned by the user-info, permission and user-status loaders; each of them fills
     * only the user result or only the permission result, so readers must take the matching
     * getter.
     */
    public static class LoginResult {
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAILURE = 2;

        private int resultCode;
        private DataWithError<UserBean> userResult;
        private DataWithError<PermissionBean> permissionResult;

        public DataWithError<PermissionBean> getPermissionResult() {
            return permissionResult;
        }

        public void setPermissionResult(DataWithError<PermissionBean> permissionResult) {
            this.permissionResult = permissionResult;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public DataWithError<UserBean> getUserResult() {
            return userResult;
        }

        public void setUserResult(DataWithError<UserBean> userResult) {
            this.userResult = userResult;
        }
    }


    /**
     * Gaining focus shows the clear button only when the trimmed text is non-empty; losing focus
     * hides it. Either way both rows lose the red error frame.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.login_account:
                if (hasFocus) {
                    if (accountInput.getText().toString().trim().length() > 0)
                        accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg);
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg);
                break;
            case R.id.login_password:
                if (hasFocus) {
                    if (passwordInput.getText().toString().trim().length() > 0)
                        passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.INVISIBLE);
                }
                findViewById(R.id.rl_username).setBackgroundResource(R.drawable.edit_bg);
                findViewById(R.id.rl_password).setBackgroundResource(R.drawable.edit_bg);
                break;
        }


    }

    /**
     * After the default Back handling, the whole application is exited, not just this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((MyApplication) getApplication()).exitApp();
    }

    /**
     * Only the user-info and login loaders are destroyed here; ErrorHandler is also released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(LoaderId_UserInfo);
        getLoaderManager().destroyLoader(LoaderId_Login);
        ErrorHandler.release();
    }

    /**
     * 用户信息
     *
     */
    public static class UserInfoLoader extends AsyncDataLoader {

        /**
         * Source of the stored user info; the constructor ignores its Bundle argument.
         */
        private LogoutHelper userClient = new LogoutHelper();

        public UserInfoLoader(Context context, Bundle args) {
            super(context);
        }

        @Override
        public Object loadData() {
            // The result is wrapped in a LoginResult's user result, which onLoadFinished unwraps
            // for this id.
            return loadUserInfo();
        }

        @Override
        public void onDataLoaded(Object result) {
            onUserInfoLoaded((LoginResult) result);
        }

        public LoginResult loadUserInfo() {
            LoginResult result = new LoginResult();
            result.setUserResult(userClient.getUserInfo());
            return result;
        }

        /**
         * Empty hook; the activity handles the result in onLoadFinished instead.
         */
        public void onUserInfoLoaded(LoginResult result) {

        }

    }

    /**
     * Performs the login request with the UserBean that attemptLogin put in the arguments.
     */
    public static class UserLoader extends AsyncDataLoader {

        private LogoutHelper userClient = new LogoutHelper();
        private ChatClient sessionManager = new ChatClient();
        private UserBean userBean;

        public UserLoader(Context context, Bundle args) {
            super(context);
            // args is dereferenced here, so it must not be null; attemptLogin always passes its
            // bundle with the "data" key.
            userBean = args.getParcelable("data");
        }

        @Override
        public Object loadData() {
            return loadUser();
        }

        @Override
        public void onDataLoaded(Object result) {
            onUserLoaded((DataWithError) result);
        }

        public DataWithError<UserBean> loadUser() {
            // The chat client is reset before every login request, so it is cleared even when the
            // login then fails.
            sessionManager.reset();
            return userClient.login(userBean);
        }

        /**
         * Empty hook; the activity handles the result in onLoadFinished instead.
         */
        public void onUserLoaded(DataWithError<UserBean> result) {
        }
    }

    /**
     * 权限
     *
     */
    public static class PermissionLoader extends AsyncDataLoader {

        private Bundle requestBundle;
        private PermissionApi permissionClient = new PermissionApi();

        public PermissionLoader(Context context, Bundle args) {
            super(context);
            requestBundle = args;
        }

        @Override
        public Object loadData() {
            return loadPermission();
        }

        @Override
        public void onDataLoaded(Object result) {
            onPermissionLoaded((LoginResult) result);
        }

        /**
         * The request always sends FUNCODE "1" and ISLOGIN "0"; the constructor's Bundle plays no
         * part in it. The response is stored as the permission result.
         */
        public LoginResult loadPermission() {
            LoginResult loginResult = new LoginResult();
            PermissionBean bean = new PermissionBean();
            bean.setFUNCODE("1");
            bean.setISLOGIN("0");
            DataWithError<PermissionBean> result = permissionClient.getPermission(bean);
            loginResult.setPermissionResult(result);
            return loginResult;
        }

        /**
         * Empty hook; the activity handles the result in onLoadFinished instead.
         */
        public void onPermissionLoaded(LoginResult result) {
        }

    }

    /**
     * 检查更新
     *
     */
    public static class UpdateLoader extends AsyncDataLoader {

        private UpdateApi updateClient = new UpdateApi();

        public UpdateLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadData() {
            return loadUpdateData();
        }

        @Override
        public void onDataLoaded(Object result) {
            onUpdateLoaded((DataWithError) result);
        }

        public DataWithError<UpdateDataBean> loadUpdateData() {
            // Returned unwrapped, so onLoadFinished casts it straight to
            // DataWithError<UpdateDataBean>.
            return updateClient.getUpdateInfo();
        }

        /**
         * Empty hook; the activity handles the result in onLoadFinished instead.
         */
        public void onUpdateLoaded(DataWithError<UpdateDataBean> result) {

        }
    }

    /**
     * 用户状态
     *
     */
    public static class UserStatusLoader extends AsyncDataLoader {

        private Bundle requestBundle;
        private LogoutHelper userClient = new LogoutHelper();

        public UserStatusLoader(Context context, Bundle args) {
            super(context);
            requestBundle = args;
        }

        @Override
        public Object loadData() {
            return loadUserStatus();
        }

        @Override
        public void onDataLoaded(Object result) {
            onStatusLoaded((LoginResult) result);
        }

        public LoginResult loadUserStatus() {
            LoginResult loginResult = new LoginResult();
            // Stored as the user result, which onLoadFinished reads for the user-status id.
            loginResult.setUserResult(userClient.getUserStatus());
            return loginResult;
        }

        /**
         * Empty hook; the activity handles the result in onLoadFinished instead.
         */
        public void onStatusLoaded(LoginResult result) {
        }
    }


    /**
     * Both loader callbacks tell loaders apart only by these ids, so each one must stay distinct.
     */
    private static final int LoaderId_UserInfo = 19;
    private static final int LoaderId_Login = 34;
    private static final int LoaderId_Permission = 45;
    private static final int LoaderId_USER_STATUS = 46; // 获取用户状态
    private static final int LoaderId_LKY_UPDATE = 48; // 检查更新

    private String loginSuccessKey = "LOGIN_SUCCESS_DATA";


}
