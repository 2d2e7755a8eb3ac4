/*
 * Replaces the user's bound phone number or email. start passes a type and the current value as
 * extras, and initConfig reads them back. Type "2" shows the phone input; any other value shows
 * the email input. It also sets the title and the prompt. On save, the visible input is validated
 * and posted to one shared endpoint with type "4" for phone or "5" for email. On result code "0",
 * the cached user bean is updated, a CodeMessageEvent(8) is posted and AppActivityStack.finishAll
 * is called. On failure a non-null message is shown as a toast.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.utils.ValidateUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;

import org.greenrobot.eventbus.EventBus;

public class UpdateAccountActivity extends BaseMvpActivity {
    @BindView(R.id.et_phone)
    EditText etNewPhone;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;

    /**
     * "2" selects the phone form and any other value, including null, selects the email form. Set
     * only in initConfig and read again by update.
     */
    private String type;
    /**
     * The current phone or email, sent to the server as the old value.
     */
    private String num;

    /**
     * The fragments in this package call start(activity, "2", loginPhone) once the user has been
     * verified, which opens the phone form.
     */
    public static void start(Context context, String type, String num) {
        Intent starter = new Intent(context, UpdateAccountActivity.class)
                .putExtra("type", type)
                .putExtra("num", num);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_account;
    }

    @Override
    protected void initData() {
        // Puts this activity on the shared stack whose finishAll is called after a successful
        // change.
        AppActivityStack.getInstance().push(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: both requests go straight through ApiClient from this activity.
        return null;
    }

    @Override
    public void initConfig() {
        // Read here, before any click can reach update, which branches on type.
        type = getIntent().getStringExtra("type");
        num = getIntent().getStringExtra("num");
        // Calling equals on the constant keeps a missing extra (null) from throwing; it simply
        // falls through to the email form.
        if ("2".equals(type)){
            config.titleText = "更换手机";
            etNewEmail.setVisibility(View.GONE);
            tvPrompt.setText("输入后将绑定新手机号");
        } else {
            config.titleText = "更换邮箱";
            rlUpdatePhone.setVisibility(View.GONE);
            // The email form's prompt is filled with the cached login phone.
            tvPrompt.setText(String.format(ResourceUtils.getString(R.string.update_phone_prompt), UserInfoCache.getInstance().getUserBean().getLoginPhone()));
        }
    }

    @Override
    public void onPostInit() {

    }

    @OnClick(R.id.btn_save)
    public void update(){
        // When checkNetwork returns false, nothing is sent and no input is checked.
        if (checkNetwork()) {
            // For a phone change only a value that passes isMobile is sent; the server type code is
            // "4" for phone and "5" for email.
            if ("2".equals(type)){
                if (etNewPhone.getText().toString() == null) {
                    ToastUtils.show("请输入新手机号");return;
                } else if (!ValidateUtils.isMobile(etNewPhone.getText().toString())) {
                    ToastUtils.show("请输入11位手机号");return;
                }
                // The old number comes from the extra, not from the input field. Only input that
                // passed isMobile gets this far.
                changePhone(num,"4",etNewPhone.getText().toString());
            } else if (etNewEmail.getText().toString() == null) {
                ToastUtils.show("请输入新邮箱");return;
            } else if (!ValidateUtils.isEmail(etNewEmail.getText().toString())) {
                ToastUtils.show("请输入有效邮箱");return;
            } else {
                changeEmail(num,"5",etNewEmail.getText().toString());
            }
        }
    }

    public void changePhone(String oldPhone, String type,String newNum) {
        RequestParameter parameter = new RequestParameter();
        parameter.oldPhone = oldPhone;
        parameter.type = type;
        parameter.newPhone = newNum;

        // bindToLifecycle ties the subscription to this activity's lifecycle, so onResult is not
        // delivered to a screen that has gone.
        ApiClient.getInstance().post("user/account/changeBindingPhoneOrEmail.do", JSON.toJSONString(parameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            // The cache is updated before the event is posted, so any subscriber
                            // that rereads the user bean sees the new phone.
                            UserInfoCache.getInstance().getUserBean().setLoginPhone(newNum);
                            EventBus.getDefault().post(new CodeMessageEvent(8));
                            ToastUtils.show("更换成功");
                            AppActivityStack.getInstance().finishAll();
                        } else if (message != null) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }
    // 更换邮箱
    public void changeEmail(String oldEmail, String type,String newEmail) {
        // Only the email fields and the type are set; the phone fields of the parameter stay
        // unset.
        RequestParameter parameter = new RequestParameter();
        parameter.oldEmail = oldEmail;
        parameter.type = type;
        parameter.newEmail = newEmail;
        ApiClient.getInstance().post("user/account/changeBindingPhoneOrEmail.do", JSON.toJSONString(parameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            // The new email is written only to the cached bean; the login phone is
                            // left as it was.
                            UserInfoCache.getInstance().getUserBean().setLoginEmail(newEmail);
                            EventBus.getDefault().post(new CodeMessageEvent(8));
                            ToastUtils.show("更换成功");
                            AppActivityStack.getInstance().finishAll();
                        } else if (message != null) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }
}
