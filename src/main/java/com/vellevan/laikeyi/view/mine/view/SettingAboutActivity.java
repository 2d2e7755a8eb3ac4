/*
 * About screen. On load it shows a configured app description and the version name. Two links open
 * protocol pages in MyWebViewActivity, building each address from a stored config entry with the
 * H5 base URL put in.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.AppUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

/**
 * ================================================
 * <p/>
 * 类描述:  关于APP
 * ================================================
 **/
public class SettingAboutActivity extends BaseMvpActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_intro)
    TextView tvIntroduction;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.about_app);
        config.showBackIcon = true;
        config.showDivider = false;
    }

    @Override
    public void onPostInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about;
    }

    @Override
    protected void initData() {
        // The text comes from the config entry whose key is the decoded value of
        // APP_LKY_DESCRIPTION. The version is shown with a "v" prefix.
        tvIntroduction.setText(ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_LKY_DESCRIPTION.getDecode()));
        tvVersion.setText("v" + AppUtils.getVersionName(this));

    }

    /**
     * Loads the config bean by key from the DAO and replaces every "@" in its decoded value with
     * the H5 base, so a stored value of the form @/page becomes the H5 base followed by /page. The
     * privacy link below works the same way with its own key.
     */
    @OnClick(R.id.tv_user_protocol)
    public void userProtocol() {
        //用户协议
        MyWebViewActivity.start(this,
                MyApplication.getInstances().getDaoSession().getConfigBeanDao().load("app_laikeyi_agreement_url").getDecode().replace("@", UrlBuilder.getH5Url()),
                "", "易联企业端用户协议");
    }

    @OnClick(R.id.tv_secret_protocol)
    public void secretProtocol() {
        //隐私协议
        MyWebViewActivity.start(this,
                MyApplication.getInstances().getDaoSession().getConfigBeanDao().load("app_laikeyi_privacy_url").getDecode().replace("@", UrlBuilder.getH5Url()),
                "", "易联企业端隐私政策");
    }

}
