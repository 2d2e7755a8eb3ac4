/*
 * Shows which login identifiers the account has and routes to change or bind screens.
 * initBaseViews reads the cached UserBean, sets hasPhone and hasEmail, and labels two rows from
 * them. The two click handlers use the same flags to pick the screen and argument. An EventBus
 * event with code 8 re-runs initBaseViews, so labels and flags are refreshed together.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.view.mine.bean.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ================================================
 * <p/>
 * 类描述: 账号安全
 * ================================================
 **/
public class SecurityActivity extends BaseMvpActivity {
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_update_one)
    TextView tvUpdateOne;
    @BindView(R.id.tv_update_two)
    TextView tvUpdateTwo;

    /**
     * Set only by initBaseViews and read by both click handlers; if the cache has no UserBean they
     * keep their previous values, false on first load.
     */
    private boolean hasPhone;
    private boolean hasEmail;

    private void initBaseViews() {
        UserBean userBean = UserInfoCache.getInstance().getUserBean();
        if (userBean != null) {
            hasPhone = !TextUtils.isEmpty(userBean.getLoginPhone());
            hasEmail = !TextUtils.isEmpty(userBean.getLoginEmail());
            // With both identifiers, row one shows the phone and row two the email, each with a
            // change label.
            if (hasEmail && hasPhone) {
                tvOne.setText("更换手机");
                tvUpdateOne.setText(userBean.getLoginPhone());
                tvTwo.setText("更换邮箱");
                tvUpdateTwo.setText(userBean.getLoginEmail());
            } else {
                // In this branch at most one flag is true, so only one of the two blocks runs.
                // With neither, the rows keep their layout text.
                if (hasPhone) {
                    tvOne.setText("更换手机");
                    tvUpdateOne.setText(userBean.getLoginPhone());
                    tvTwo.setText("绑定邮箱");
                }
                if (hasEmail) {
                    tvOne.setText("更换邮箱");
                    tvUpdateOne.setText(userBean.getLoginEmail());
                    tvTwo.setText("绑定手机");
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.showBackIcon = true;
        config.titleText = ResourceUtils.getString(R.string.security);
    }

    @Override
    public void onPostInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        initBaseViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_update_one)
    void updateOne() {
        // An existing phone goes to a separate validation screen; otherwise row one holds the
        // email, so it uses the same argument "4" as the email row below.
        if (hasPhone) {
            startActivity(new Intent(this, ModifyValidatePhoneActivity.class));
        } else {
            ModifyPhoneActivity.start(this, "4");
        }
    }

    @OnClick(R.id.rl_update_two)
    void setUpdateTwo() {
        // "4" goes to whichever row shows an existing email. Email only gives "1", phone only
        // gives "3", and with neither the click does nothing.
        if (hasEmail && hasPhone) {
            ModifyPhoneActivity.start(this, "4");
        } else {
            //绑定
            if (hasEmail) {
                //绑定手机
                ModifyPhoneActivity.start(this, "1");
            } else if (hasPhone) {
                //绑定邮箱
                ModifyPhoneActivity.start(this, "3");
            }
        }
    }

    @OnClick(R.id.tv_modify_pwd)
    void updatePwd() {
        //密码修改
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }


    /**
     * Code 8 recomputes flags and labels from the cache; any other code is ignored.
     */
    @Subscribe
    public void updateUserInfoEven(CodeMessageEvent codeMessageEvent) {
        if (codeMessageEvent != null) {
            switch (codeMessageEvent.getCode()) {
                case 8:
                    initBaseViews();
                    break;
            }
        }

    }
}
