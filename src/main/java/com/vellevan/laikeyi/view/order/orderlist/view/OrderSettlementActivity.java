/*
 * Order settlement screen with two tabs, settled and unsettled, each backed by an
 * OrderListFragment whose "status" argument comes from the statuses array. The tab strip and the
 * ViewPager stay in step both ways: selecting a tab moves the pager, and swiping the pager selects
 * the tab. Clicking the search icon opens OrderSearchActivity.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SimpleTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderSettlementActivity extends BaseMvpActivity {

    @BindView(R.id.tab_order_settlement)
    CommonTabLayout mTabLayout;
    @BindView(R.id.vp_settlement)
    ViewPager mViewPager;

    //fragment标题
    private String[] titles = {"已结算", "未结算"};
    /**
     * Paired with titles by index, so "已结算" goes with "beenSettled" and "未结算" with "unSettled".
     * The loop runs over titles.length, so this array must be at least as long as titles.
     */
    private String[] statuses = {"beenSettled", "unSettled"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<TabEntity> tabItems = new ArrayList<>();

    private ViewPagerAdapter pagerAdapter;

    @OnClick(R.id.iv_right)
    void search() {
        Intent intent = new Intent(this,OrderSearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_settlement;
    }

    @Override
    protected void initView() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        List<String> titleList = new ArrayList<>();//添加对应的标题
        // Each index i adds one title, one fragment and one tab entity, so titleList, fragments
        // and tabItems line up position for position with the pager pages.
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
            OrderListFragment f = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", statuses[i]);
            f.setArguments(bundle);
            fragments.add(f);
            tabItems.add(new SimpleTabEntity(titles[i]));
        }
        // Fragments and titles go to the adapter together, only after the loop has filled both
        // lists.
        pagerAdapter.setFragments(fragments, titleList);
        mTabLayout.setTabData(tabItems);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position i maps directly to page i because both lists were built in the same
                // loop order.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverse direction: a swipe updates the highlighted tab.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected com.pelvalia.android.wxtlib.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.lightStatusBar = true;
        // "订单结算" is shown as the title, with a search icon on the right button.
        config.titleText = "订单结算";
        config.showRightButton = true;
        config.rightIcon = R.mipmap.icon_search_black;
    }

    @Override
    public void onPostInit() {

    }
}
