/*
 * First step of changing the bound phone by SMS code. initData reads the cached user and shows its
 * login phone. The get view sends a code to that phone, and a successful send starts a 60-second
 * countdown that relabels the get view and makes it unclickable until the countdown ends. Next
 * posts the phone and the entered code for checking. Result "0" opens UpdateAccountActivity in
 * phone mode with the current phone as the old number. countDownTimer is shared by sendCode, which
 * creates it, and onDestroyView, which cancels it.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.mine.bean.UserBean;

public class ValidatePhoneByCodeFragment extends BaseMvpFragment {
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_phone)
    TextView tvOriginPhone;
    @BindView(R.id.tv_get)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Set in initData; getCode and next read its login phone, so they depend on initData having
     * run.
     */
    UserBean user;

    /**
     * Null until the first successful send, and again after onDestroyView.
     */
    CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_validate_phone_bycode;
    }

    @Override
    protected void initData() {
        user = UserInfoCache.getInstance().getUserBean();
        tvPrompt.setText(String.format(ResourceUtils.getString(R.string.update_phone_prompt), user.getLoginPhone()));
        tvOriginPhone.setText(user.getLoginPhone());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onDestroyView() {
        // A running timer would keep calling onTick and onFinish, which write to tvGetCode, after
        // the fragment's views are gone; cancelling stops those callbacks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.tv_get)
    void getCode(){
        if (checkNetwork()){
            sendCode(user.getLoginPhone());
        }
    }

    @OnClick(R.id.btn_next)
    void next(){
        if (checkNetwork()){
            // isEmpty treats both null and "" as no code, so an empty field never reaches the
            // server.
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.show("请输入验证码");
            } else {
                checkCode(user.getLoginPhone(), etCode.getText().toString());
            }
        }
    }

    /**
     * An inner class, so its callbacks write straight to the fragment's tvGetCode.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: a tick at 59987 ms left shows "59s".
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            // Resource id 0 removes the background while counting, and onFinish restores it.
            tvGetCode.setBackgroundResource(0);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_0098F1));
            // Not clickable while counting, so no second code can be requested until onFinish.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(ResourceUtils.getString(R.string.string_get));
            tvGetCode.setBackgroundResource(R.drawable.shape_rect_079cf2_bg_ffffff);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_079cf2));
            // Clickable again, so the user can ask for another code.
            tvGetCode.setClickable(true);
        }
    }

    public void checkCode(String phone, String code) {
        RequestParameter parameter = new RequestParameter();
        parameter.phone = phone;
        parameter.code = code;

        ApiClient.getInstance().post("user/account/checkPhoneCode.do", JSON.toJSONString(parameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            // Type "2" opens the phone form. The old number is the cached login
                            // phone, not anything typed here.
                            UpdateAccountActivity.start(getActivity(), "2", user.getLoginPhone());
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }

    // 发送验证码
    public void sendCode(String phone) {
        RequestParameter parameter = new RequestParameter();
        parameter.from = "LKY_MODIFY_MOBILE_PSD";
        parameter.phone = phone;
        ApiClient.getInstance().post("user/account/sendSms.do", JSON.toJSONString(parameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            ToastUtils.show("验证码已发送");
                            // 60 * 1000 ms in 1000 ms steps gives about one tick per second for a
                            // minute before onFinish.
                            countDownTimer = new ValidatePhoneByCodeFragment.CodeCountDownTimer(60 * 1000, 1000);
                            countDownTimer.start();
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }
}
