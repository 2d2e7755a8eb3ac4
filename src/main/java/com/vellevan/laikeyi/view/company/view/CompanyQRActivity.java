/*
 * Shows the company's name and QR code image. initView asks CompanyProfilePresenter to load the
 * company info when the network check passes, and the presenter delivers the result to
 * showCompanyInfo.
 */
package com.vellevan.laikeyi.view.company.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;
import com.vellevan.laikeyi.view.company.contract.CompanyProfileView;
import com.vellevan.laikeyi.view.company.presenter.CompanyProfilePresenter;

/**
 * 企业二维码
 */
public class CompanyQRActivity extends BaseMvpActivity implements CompanyProfileView {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyQRActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @Override
    public void initConfig() {
        config.titleText = "";
        config.titleTextColor = R.color.color_232f43;
        config.backIconBlack = R.mipmap.icon_back_white;
        // A transparent title bar with no title text and a white back icon.
        config.titleBarColor = R.color.transparent;
        config.showTitleShadow = false;
    }

    /**
     * Left empty, so nothing runs after initialisation.
     */
    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_qr;
    }

    @Override
    protected void initView() {
        if (checkNetworkWithView()) {
            ((CompanyProfilePresenter) presenter).loadCompanyInfo();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return initBaseViews();
    }

    protected CompanyProfilePresenter initBaseViews() {
        return new CompanyProfilePresenter(this);
    }

    /**
     * If the response has no company info, the screen stays blank. The QR path is turned into a
     * full image address by UrlBuilder.getImageUrl.
     */
    @Override
    public void showCompanyInfo(CompanyBean data) {
        if (data.getCompanyInfo() != null) {
            tvCompanyName.setText(data.getCompanyInfo().getCompanyName());
            ImageLoader.load(UrlBuilder.getImageUrl(data.getCompanyInfo().getAppQrcodeUrl()), ivQrCode);
        }
    }
}
