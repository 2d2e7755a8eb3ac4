/*
 * Binds or replaces the user's phone number or email, chosen by the flag extra passed to start: as
 * the titles set in initTitleLayout show, 1 binds a phone, 2 changes it, 3 binds an email and 4
 * changes it. getCode sends an SMS or email code after onRefresh checks the input, and save sends
 * the entered code to the BindAccountPresenter for verification. The presenter reports back
 * through showEmpty (code sent, a 60-second countdown starts), showMessage (opens
 * UpdateAccountActivity for the next step) and showResult (updates the cached user and closes).
 */
package com.vellevan.laikeyi.view.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.utils.ValidateUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.view.mine.contract.MineAccountView;
import com.vellevan.laikeyi.view.mine.presenter.BindAccountPresenter;
import com.vellevan.laikeyi.view.mine.bean.UserBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定或更换手机号、邮箱
 */
public class ModifyPhoneActivity extends BaseMvpActivity implements MineAccountView {

    @BindView(R.id.tv_get)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Read from the intent in initView; selects the texts, the validation and the presenter calls.
     */
    private String flag;
    private UserBean user;
    /**
     * Countdown for the get-code button; null until a code has been sent, and cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer codeTimer;

    @OnClick(R.id.tv_get)
    void getCode() {
        if (checkNetwork()) {
            // Flags 1 and 2 send an SMS code and every other flag an email code, each only when
            // onRefresh accepts the entered value.
            if ("1".equals(flag) || "2".equals(flag)) {
                if (onRefresh())
                    ((BindAccountPresenter) presenter).sendSmsCode(etPhone.getText().toString());
            } else {
                if (onRefresh())
                    ((BindAccountPresenter) presenter).sendEmailPassword(etPhone.getText().toString());
            }
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        if (checkNetwork()) {
            if (onRefresh()) {
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show("验证码为空");
                } else {
                    // Flags 1 and 2 verify by phone and flags 3 and 4 by email, passing the flag
                    // on; any other flag sends nothing.
                    switch (flag) {
                        case "1":
                            ((BindAccountPresenter) presenter).verifyPhoneCode(etPhone.getText().toString(), etCode.getText().toString(), "1");
                            break;
                        case "2":
                            ((BindAccountPresenter) presenter).verifyPhoneCode(etPhone.getText().toString(), etCode.getText().toString(), "2");
                            break;
                        case "3":
                            ((BindAccountPresenter) presenter).verifyEmailCode(etPhone.getText().toString(), etCode.getText().toString(), "3");
                            break;
                        case "4":
                            ((BindAccountPresenter) presenter).verifyEmailCode(etPhone.getText().toString(), etCode.getText().toString(), "4");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String info) {
        // Passes the flag and the presenter's info string on to UpdateAccountActivity.
        UpdateAccountActivity.start(this, flag, info);
    }

    @Override
    public void showResult(String phone, String type) {
        // Type 4 stores the value as the login phone and type 5 as the login email on the cached
        // user. Other types change nothing there but still post the event, show the toast and
        // close.
        if ("4".equals(type)) {
            UserInfoCache.getInstance().getUserBean().setLoginPhone(phone);
        } else if ("5".equals(type)) {
            UserInfoCache.getInstance().getUserBean().setLoginEmail(phone);
        }
        // Event code 8 is broadcast on the default EventBus for subscribers elsewhere.
        EventBus.getDefault().post(new CodeMessageEvent(8));
        ToastUtils.show("绑定成功");
        finish();
    }

    @Override
    public void showEmpty() {
        ToastUtils.show("验证码已发送");
        // 60 000 ms in steps of 1 000 ms.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        codeTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick updates tvGetCode after the activity is gone; the timer is null
        // when no code was ever sent.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected void initView() {
        AppActivityStack.getInstance().push(this);
        flag = getIntent().getStringExtra("flag");
        // The cached user supplies the current phone or email shown for flags 2 and 4.
        user = UserInfoCache.getInstance().getUserBean();
        initTitleLayout();
    }

    @Override
    protected BasePresenter createPresenter() {
        return initBaseViews();
    }

    protected BindAccountPresenter initBaseViews() {
        return new BindAccountPresenter(this);
    }

    @Override
    public void initConfig() {
        // The title is replaced per flag in initTitleLayout; the right button gets a colour but no
        // text here.
        config.showTitleBar = true;
        config.titleText = ResourceUtils.getString(R.string.update_phone);
        config.showRightButton = true;
        config.rightButtonTextColor = R.color.color_079cf2;
    }

    /**
     * Launches the screen with the flag that initView reads back under the same key.
     */
    public static void start(Context context, String flag) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Turns tvGetCode into a countdown label while a code is pending, and restores it when the
     * time runs out.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, the bordered background and the colour, and makes the button
            // clickable again so a new code can be requested.
            tvGetCode.setText(ResourceUtils.getString(R.string.string_get));
            tvGetCode.setBackgroundResource(R.drawable.shape_rect_079cf2_bg_ffffff);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_079cf2));
            tvGetCode.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 45 300 ms shows 45s. The button stays
            // unclickable, so no second code can be requested meanwhile.
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setBackgroundResource(0);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.color_0098F1));
            tvGetCode.setClickable(false);
        }
    }


    private void initTitleLayout() {
        // Flags 2 and 4 pre-fill the field with the cached user's current phone or email and lock
        // it, so only a code is entered; flags 1 and 3 leave it empty with hints. Only the phone
        // cases switch the keyboard to numbers, and an empty or unknown flag leaves the layout as
        // it is.
        if (!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case "1":
                    tvPrompt.setText(ResourceUtils.getString(R.string.bind_phone));
                    etPhone.setHint("请输入手机号");
                    etCode.setHint("请输入验证码");
                    titleView.setText("绑定手机");
                    btnSave.setText("保存");
                    etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "2":
                    tvPrompt.setText(String.format(ResourceUtils.getString(R.string.update_phone_prompt), user.getLoginPhone()));
                    etPhone.setText(user.getLoginPhone());
                    etPhone.setEnabled(false);
                    titleView.setText("更改手机");
                    btnSave.setText("下一步");
                    etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "3":
                    tvPrompt.setText(ResourceUtils.getString(R.string.bind_email));
                    etPhone.setHint("请输入邮箱");
                    etCode.setHint("请输入验证码");
                    titleView.setText("绑定邮箱");
                    btnSave.setText("保存");
                    break;
                case "4":
                    tvPrompt.setText(String.format(ResourceUtils.getString(R.string.update_phone_prompt), user.getLoginEmail()));
                    etPhone.setText(user.getLoginEmail());
                    titleView.setText("更换邮箱");
                    etPhone.setEnabled(false);
                    etPhone.setTextColor(ResourceUtils.getColor(R.color.color_079cf2));
                    btnSave.setText("下一步");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Validates the account field before any request, returning false after a toast. Phone flags
     * need a non-empty value that ValidateUtils.isMobile accepts. Other flags need a non-empty
     * value, and flag 3 must also pass isEmail; flag 4 is only checked for emptiness, since its
     * field holds the stored email.
     */
    public boolean onRefresh() {
        if ("1".equals(flag) || "2".equals(flag)) {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return false;
            } else if (!ValidateUtils.isMobile(etPhone.getText().toString())) {
                ToastUtils.show("请输入11位手机号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.show("请输入邮箱号");
                return false;
            } else if ("3".equals(flag)) {
                if (!ValidateUtils.isEmail(etPhone.getText().toString())) {
                    ToastUtils.show("请输入有效邮箱号");
                    return false;
                }
            }
        }
        return true;
    }
}
