/*
 * Shows the detail screen for one coupon: the launching intent supplies a type and a coupon id,
 * initView sets up two lists and asks CouponDetailPresenter to load, and the presenter answers
 * through showCouponInfo and showCustomers. The layout holds two parallel coupon panels, an active
 * one and an off-shelf one; each field is written to both, and applySoldOutState decides which
 * panel is visible and how the shelf button looks. Tapping that button while it reads the
 * take-down label asks the presenter to take the coupon off the shelf, and onOffShelfSuccess then
 * reloads the coupon by id.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.coupon.contract.CouponDetailView;
import com.vellevan.laikeyi.view.coupon.adapter.CouponFuncAdapter;
import com.vellevan.laikeyi.view.coupon.adapter.CouponPersonAdapter;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;
import com.vellevan.laikeyi.view.coupon.bean.FuncBean;
import com.vellevan.laikeyi.view.coupon.presenter.CouponDetailPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.widget.EmptyViews;

import java.util.List;

public class CouponDetailActivity extends BaseMvpActivity implements CouponDetailView {

    @BindView(R.id.func_recycler_view)
    RecyclerView funcRecyclerView;

    @BindView(R.id.person_recycler_view)
    RecyclerView personRecyclerView;

    @BindView(R.id.coupon_active)
    ConstraintLayout couponActive;

    @BindView(R.id.coupon_expire)
    ConstraintLayout couponExpire;

    @BindView(R.id.tv_active_price)
    TextView tvActivePrice;

    @BindView(R.id.tv_expire_price)
    TextView tvExpirePrice;

    @BindView(R.id.tv_sold_out) // 上架下架
    TextView tvSoldOut;

    @BindView(R.id.iv_type_active)
    ImageView ivTypeActive;

    @BindView(R.id.tv_active_name)
    TextView tvActiveName;

    @BindView(R.id.iv_type_expire)
    ImageView ivTypeExpire;

    @BindView(R.id.tv_expire_name)
    TextView tvExpireName;

    @BindView(R.id.iv_comp_icon_active)
    CircleImageView ivCompIconActive;

    @BindView(R.id.tv_comp_name_active)
    TextView tvCompNameActive;

    @BindView(R.id.tv_duration_active)
    TextView tvDurationActive;

    @BindView(R.id.iv_comp_icon_expire)
    CircleImageView ivCompIconExpire;

    @BindView(R.id.tv_comp_name_expire)
    TextView tvCompNameExpire;

    @BindView(R.id.tv_duration_expire)
    TextView tvDurationExpire;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.pb_get)
    ProgressBar pbGet;

    /**
     * Launch type from the intent, default 1; it is used only to pick the initial panel before the
     * coupon data arrives.
     */
    private int couponType; // 优惠券类型

    /**
     * Coupon id from the intent, default 0; it is passed to the presenter as a string and to the
     * recipient list screen as an extra.
     */
    private int couponId; // 优惠券id

    private CouponFuncAdapter funcAdapter;
    private CouponPersonAdapter personAdapter;

    /**
     * Switches the screen between its on-shelf and off-shelf looks: 1 shows the active panel and
     * labels the button 下架 (take down), 0 shows the off-shelf panel and labels it 已下架 (already
     * down), and offShelf keys on that label. Any other value leaves the panels and the button as
     * they were.
     */
    private void applySoldOutState(int couponStatus) {
        switch (couponStatus) {
            case 1:
                // 上架状态
                couponActive.setVisibility(View.VISIBLE);
                couponExpire.setVisibility(View.GONE);
                Drawable drawableSoldOutState = getResources().getDrawable(R.mipmap.ic_sold_out);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are set to the minimum size first; without this the icon would have empty
                // bounds.
                drawableSoldOutState.setBounds(0, 0, drawableSoldOutState.getMinimumWidth(), drawableSoldOutState.getMinimumHeight());
                tvSoldOut.setText("下架");
                tvSoldOut.setTextColor(getResources().getColor(R.color.color_4b586e));
                tvSoldOut.setCompoundDrawables(drawableSoldOutState, null, null, null);
                break;
            case 0:
                // 已下架
                couponActive.setVisibility(View.GONE);
                couponExpire.setVisibility(View.VISIBLE);
                Drawable drawableSoldOutStateAlready = getResources().getDrawable(R.mipmap.ic_sold_out_already);
                drawableSoldOutStateAlready.setBounds(0, 0, drawableSoldOutStateAlready.getMinimumWidth(), drawableSoldOutStateAlready.getMinimumHeight());
                tvSoldOut.setText("已下架");
                tvSoldOut.setTextColor(getResources().getColor(R.color.color_8992a2));
                tvSoldOut.setCompoundDrawables(drawableSoldOutStateAlready, null, null, null);
                break;
        }
    }

    /**
     * Launches the screen; the extra keys must match the ones initView reads back.
     */
    public static void start(Context context, int type, int couponId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("coupon_id", couponId);
        context.startActivity(intent);
    }

    @Override
    public void showCouponInfo(CouponBean couponInfo, List<FuncBean> funcList) {
        // 优惠券信息
        if (funcAdapter != null)
            funcAdapter.setNewData(funcList);
        // 下架状态
        applySoldOutState(couponInfo.getCouponIsValid());
        // The price is truncated to an int before formatting, so 12.8 shows as 12; both panels get
        // it because either one may be visible.
        tvExpirePrice.setText(SpannableUtils.formatYuanPrefix((int) couponInfo.getCouponDiscountPrice() + "", 50, 15));
        tvActivePrice.setText(SpannableUtils.formatYuanPrefix((int) couponInfo.getCouponDiscountPrice() + "", 50, 15));
        // 标语
        if (!TextUtils.isEmpty(couponInfo.getCouponStyleDesc()) && !TextUtils.isEmpty(couponInfo.getCouponRule())) {
            tvActiveName.setText(couponInfo.getCouponStyleDesc() + "·" + couponInfo.getCouponRule());
            tvExpireName.setText(couponInfo.getCouponStyleDesc() + "·" + couponInfo.getCouponRule());
        } else if (!TextUtils.isEmpty(couponInfo.getCouponStyleDesc())) {
            tvActiveName.setText(couponInfo.getCouponStyleDesc());
            tvExpireName.setText(couponInfo.getCouponStyleDesc());
        } else if (!TextUtils.isEmpty(couponInfo.getCouponRule())) {
            tvActiveName.setText(couponInfo.getCouponRule());
            tvExpireName.setText(couponInfo.getCouponRule());
        }
        // Only the icon in the panel that applySoldOutState makes visible for this flag is set;
        // style 1 picks the store icon and any other style the goods icon.
        if (couponInfo.getCouponStyle() == 1) { // 店铺券
            if (couponInfo.getCouponIsValid() == 1) {
                ivTypeActive.setImageResource(R.mipmap.coupon_type_store_active);
            } else {
                ivTypeExpire.setImageResource(R.mipmap.coupon_type_store_expire);
            }
        } else {
            if (couponInfo.getCouponIsValid() == 1) {
                ivTypeActive.setImageResource(R.mipmap.coupon_type_goods_active);
            } else {
                ivTypeExpire.setImageResource(R.mipmap.coupon_type_goods_expire);
            }
        }
        // The company name and logo come from UserInfoCache rather than from the coupon, and a
        // default logo resource is passed to the loader.
        tvCompNameActive.setText(UserInfoCache.getInstance().getCompanyInfo().getCompanyName());
        tvCompNameExpire.setText(UserInfoCache.getInstance().getCompanyInfo().getCompanyName());
        ImageLoader.load(UrlBuilder.getImageUrl(UserInfoCache.getInstance().getCompanyInfo().getCompanyLogo()), ivCompIconActive, R.mipmap.default_company_logo);
        ImageLoader.load(UrlBuilder.getImageUrl(UserInfoCache.getInstance().getCompanyInfo().getCompanyLogo()), ivCompIconExpire, R.mipmap.default_company_logo);
        tvDurationActive.setText("有效期  " + couponInfo.getCouponDuration());
        tvDurationExpire.setText("有效期  " + couponInfo.getCouponDuration());
        // Circulation is cast to float before dividing so the ratio is not floored by integer
        // division; the ratio is then scaled to a percent and rounded up, so 7 of 30 gives 23.33
        // and shows 24%.
        int progress = (int) Math.ceil((float) couponInfo.getCouponCirculation() / couponInfo.getCouponIssueNumber() * 100);
        tvProgress.setText("领取进度 " + progress + "%");
        pbGet.setProgress(progress);
    }

    @Override
    public void showCustomers(List<StatisticVisitorBean.CustAccessListBean> list) {
        // Skips the update if initView has not created the adapter yet.
        if (personAdapter != null) {
            personAdapter.setNewData(list);
        }
    }

    @OnClick(R.id.tv_all)
    void allGotPerson() { // 全部领取人
        // Opens the full recipient list for this coupon, passing the same coupon_id extra.
        Intent intent = new Intent(this, CouponPersonListActivity.class);
        intent.putExtra("coupon_id", couponId);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initView() {
        // With no extras, type 1 gives the on-shelf look until the data arrives, and id 0 is sent
        // as is.
        couponType = getIntent().getIntExtra("type", 1);
        couponId = getIntent().getIntExtra("coupon_id", 0);
        // The load starts only when the network check passes; the request goes out before the
        // adapters below are created, and the null checks in the show methods cover a reply that
        // arrives before they exist.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((CouponDetailPresenter) presenter).setCouponId(couponId + "");
            ((CouponDetailPresenter) presenter).refresh();
        }

        // Sets the initial panel from the launch type; showCouponInfo later overrides it with the
        // coupon's own validity flag.
        applySoldOutState(couponType);

        funcAdapter = new CouponFuncAdapter(null);
        funcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        funcRecyclerView.setAdapter(funcAdapter);


        personAdapter = new CouponPersonAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The recipient row scrolls horizontally and shows a text placeholder when its list is
        // empty.
        personAdapter.setEmptyView(EmptyViews.createEmptyWithText(getString(R.string.coupon_empty_person)));
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(linearLayoutManager);
        personRecyclerView.setAdapter(personAdapter);
        // Opens the customer detail for the tapped entry. A null item is ignored; the user id is a
        // string, so a non-numeric id is caught and logged, and the tap does nothing.
        personAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Object obj = adapter.getItem(position);
            if (obj == null) return;
            try {
                CustomerDetailActivity.start(this, Integer.parseInt(((StatisticVisitorBean.CustAccessListBean) obj).getUserId()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // buildPresenter must return a CouponDetailPresenter, because every presenter call in this
        // class casts to that type.
        return buildPresenter();
    }

    @Override
    public void initConfig() {
        config.titleText = "优惠券详情";
        config.titleTextColor = R.color.color_232f43;
        config.showBackIcon = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    protected CouponDetailPresenter buildPresenter() {
        return new CouponDetailPresenter(this);
    }

    @Override
    public void onOffShelfSuccess() {
        // Shows a success toast, then reloads the coupon by id through the presenter.
        ToastUtils.show("优惠券下架成功");
        ((CouponDetailPresenter) presenter).loadCouponInfo(couponId + "");
    }

    @OnClick(R.id.tv_sold_out)
    void offShelf(){ // 上架下架
        // Acts only when the button reads 下架, the label set for validity 1, so taps on a coupon
        // that is already off the shelf do nothing; a loading indicator is shown before the
        // request.
        if (tvSoldOut.getText().equals("下架")) {
            showDefaultLoading();
            ((CouponDetailPresenter) presenter).offShelfCoupon(couponId + "");
        }
    }
}
