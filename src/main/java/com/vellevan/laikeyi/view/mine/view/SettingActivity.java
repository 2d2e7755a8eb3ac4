/*
 * Settings hub. initData shows the version and syncs the notification switch with the stored
 * preference. One click handler opens profile, security, feedback and about screens by view id.
 * exit asks for confirmation before calling ConfigHelper.logout2.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.AppUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.NotificationHelper;
import com.vellevan.laikeyi.widget.SwitchView;
import com.vellevan.laikeyi.widget.dialog.ConfirmDialog;

/**
 * ================================================
 * <p/>
 * 类描述:  设置
 * ================================================
 **/
public class SettingActivity extends BaseMvpActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    //开关
    @BindView(R.id.switch_view)
    SwitchView switchView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_setting);
        config.showBackIcon = true;
    }

    @Override
    public void onPostInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        String version = AppUtils.getVersionName(this);
        tvVersion.setText("版本信息" + version);
        // The switch starts from the stored notification preference, so it reflects the saved
        // choice rather than a layout default.
        switchView.setOpenedAnimated(NotificationHelper.isReceiveNotification());
        // Each callback sets the switch's visible state and then stores the same value, so the
        // view and the saved preference stay in step.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOff(View v) {
                switchView.setOpenedAnimated(false);
                NotificationHelper.setReceiveNotification(false);
            }

            @Override
            public void onSwitchOn(View v) {
                switchView.setOpenedAnimated(true);
                NotificationHelper.setReceiveNotification(true);
            }
        });
    }

    /**
     * Dispatches by view id; each case only starts another activity and leaves this one open.
     */
    @OnClick({R.id.tv_info, R.id.rl_security, R.id.tv_suggestion, R.id.rl_about})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_info:
                //个人资料
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.rl_security:
                //账户安全
                startActivity(new Intent(this, SecurityActivity.class));
                break;
            case R.id.tv_suggestion:
                //意见建议
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rl_about:
                //关于APP
                startActivity(new Intent(this, SettingAboutActivity.class));
                break;

        }
    }

    @OnClick(R.id.tv_exit)
    void exit() {
        //退出登录
        ConfirmDialog dialog = ConfirmDialog.newInstance("确认退出登录", "取消", "确定");
        // Confirm logs out through ConfigHelper.logout2 and then dismisses; cancel only dismisses,
        // leaving the session untouched.
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ConfigHelper.logout2(SettingActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

}
