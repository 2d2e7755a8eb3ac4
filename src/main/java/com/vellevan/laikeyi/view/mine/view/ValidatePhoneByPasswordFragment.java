/*
 * First step of changing the bound phone by password. initData reads the cached user and shows its
 * login phone in the prompt. Next checks that a password was entered, encrypts it and posts it to
 * verifyPasswordAfterLogin. Result "0" opens UpdateAccountActivity in phone mode with the cached
 * phone as the old number. Any other result with a non-empty message is shown as a toast.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.bean.UserBean;

public class ValidatePhoneByPasswordFragment extends BaseMvpFragment {
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.et_password)
    EditText etOriginPassword;

    /**
     * Set in initData and read again in the success callback to pass the old phone.
     */
    UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_validate_phone_bypassword;
    }

    @Override
    protected void initData() {
        user = UserInfoCache.getInstance().getUserBean();
        tvPrompt.setText(String.format(ResourceUtils.getString(R.string.update_phone_prompt), user.getLoginPhone()));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @OnClick(R.id.btn_next)
    void next(){
        if (checkNetwork()){
            // isEmpty treats null and "" as no password, so nothing is sent for an empty field.
            if (TextUtils.isEmpty(etOriginPassword.getText().toString())) {
                ToastUtils.show("请输入登录密码");
            } else if (checkNetwork()){
                verifyPassword(etOriginPassword.getText().toString());
            }
        }
    }

    public void verifyPassword(String password) {
        RequestParameter parameter = new RequestParameter();
        // The typed password is not put in the request; only the output of EncryptUtils.encrypt
        // is.
        parameter.password = EncryptUtils.encrypt(password);
        ApiClient.getInstance().post("user/account/verifyPasswordAfterLogin.do", JSON.toJSONString(parameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            // Type "2" opens the phone form, the same target as the SMS-code path.
                            UpdateAccountActivity.start(getActivity(), "2", user.getLoginPhone());
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }
}
