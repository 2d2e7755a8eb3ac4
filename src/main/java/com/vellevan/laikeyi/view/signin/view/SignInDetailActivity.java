/*
 * Read-only detail screen for one sign-in record, which arrives as a Serializable extra in the
 * launch Intent. initView reads the record and finishes at once if it is missing. Otherwise it
 * fills the avatar, name, time, customer, note, both addresses and a three-column photo grid.
 * Tapping the short address opens CheckMapPoiActivity with the record's coordinates and both
 * addresses.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.signin.adapter.SignInDetailImgAdapter;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;

/**
 * 签到详情：签到人、时间、客户、备注、地址 (点击查看地图) 与图片
 */
public class SignInDetailActivity extends BaseMvpActivity {

    /**
     * Set in initView and read again later by the address click listener.
     */
    private SignInListBean signIn;

    public static void start(Context context, SignInListBean bean) {
        Intent intent = new Intent(context, SignInDetailActivity.class);
        // The key "sign_in" must match the one read in initView.
        intent.putExtra("sign_in", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: all data comes from the Intent.
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = "签到详情";
    }

    @Override
    protected void initView() {
        signIn = (SignInListBean) getIntent().getSerializableExtra("sign_in");
        // Every later read goes through signIn, so a missing extra closes the screen instead of
        // failing there.
        if (signIn == null) {
            finish();
            return;
        }
        ImageLoader.load(UrlBuilder.getImageUrl(signIn.getUserLogo()), (ImageView) findViewById(R.id.iv_head), R.mipmap.head_normal);
        // True when the record belongs to the cached current user; the name then shows as "我"
        // instead of the real name.
        boolean self = signIn.getUserId() == UserInfoCache.getInstance().getUserBean().getUserId();
        ((TextView) findViewById(R.id.tv_user_name)).setText(self ? "我" : signIn.getAccountRealName());
        ((TextView) findViewById(R.id.tv_sign_time)).setText(signIn.getSigninDate() + " " + signIn.getSigninTime() + "签到");

        TextView customer = findViewById(R.id.tv_customer);
        customer.setText("[客户]" + signIn.getCustomerCompany());
        // The text is set even when the company is empty, but the view is hidden then, so the
        // "[客户]" prefix never shows alone.
        customer.setVisibility(TextUtils.isEmpty(signIn.getCustomerCompany()) ? View.GONE : View.VISIBLE);
        TextView content = findViewById(R.id.tv_content);
        content.setText(signIn.getDescription());
        // An empty or null description hides the note line.
        content.setVisibility(TextUtils.isEmpty(signIn.getDescription()) ? View.GONE : View.VISIBLE);

        TextView address = findViewById(R.id.tv_address);
        address.setText(signIn.getAddress());
        ((TextView) findViewById(R.id.tv_full_address)).setText(signIn.getFullAddress());
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates become strings by concatenation with "", so a latitude of 31.2
                // is passed as "31.2".
                CheckMapPoiActivity.start(SignInDetailActivity.this, signIn.getLatitude() + "", signIn.getLongitude() + "",
                        signIn.getAddress(), signIn.getFullAddress());
            }
        });

        RecyclerView photos = findViewById(R.id.rv_photos);
        // Photos are laid out three per row.
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        photos.setAdapter(new SignInDetailImgAdapter(signIn.getPhotos()));
    }
}
