/*
 * Shows a two-tab coupon screen. initView builds two CouponFragment pages, gives them to a
 * CouponPagerAdapter and links the TabLayout to the ViewPager. The screen has no presenter, and
 * initConfig sets up the title bar.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.TabLayoutUtils;
import com.vellevan.laikeyi.view.coupon.adapter.CouponPagerAdapter;

import java.util.ArrayList;

public class CouponListActivity extends BaseMvpActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView() {
        // Page order sets tab order: the fragment made with 1 is the first tab and the one made
        // with 0 is the second.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance(1));
        fragments.add(CouponFragment.newInstance(0));
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // This must run after setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayoutUtils.setTabIndicatorMargin(mTabLayout, 60);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter; the pages load their own content.
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = "优惠券";
        config.titleTextColor = R.color.color_232f43;
        config.showTitleBar = true;
    }

    @Override
    public void onPostInit() {

    }

}
