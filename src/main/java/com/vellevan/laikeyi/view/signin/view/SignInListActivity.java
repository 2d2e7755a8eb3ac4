/*
 * Hosts two sign-in pages in a ViewPager under a tab strip: the today page first and the filtered
 * record list second. initView builds the pager adapter, the two fragments, their titles and the
 * matching tab entries in the same order, so a tab index and a page index always mean the same
 * page. The tab listener moves the pager and the pager listener moves the tab strip, which keeps
 * both in step whether the user taps or swipes. initConfig sets up the title bar and adds a
 * right-hand entry into the sign-in management screen only for the admin role.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SimpleTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class SignInListActivity extends BaseMvpActivity {

    @BindView(R.id.tab_signin)
    CommonTabLayout mTabLayout;
    @BindView(R.id.vp_signin)
    ViewPager mViewPager;

    private String[] mTitles = {"外勤签到", "签到记录"};

    private ViewPagerAdapter mPagerAdapter;

    /**
     * Fragments, titles and tab entries are filled in parallel; index i must mean the same page in
     * mFragments, in titles and in mTabItems.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<TabEntity> mTabItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_list;
    }

    @Override
    protected void initView() {
        // The adapter must be set on the pager before setFragments so the fragments list is shown once
        // it is filled.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With an offscreen limit of 3 and only two pages, both fragments are kept alive and are
        // not rebuilt when the user switches between them.
        mViewPager.setOffscreenPageLimit(3);

        List<String> titles = new ArrayList<>();
        titles.add("外勤签到");
        titles.add("签到记录");

        // This order makes page 0 the today page and page 1 the full record list.
        mFragments.add(new SignInListTodayFragment());
        mFragments.add(SignInListFragment.newInstance());

        mTabItems.add(new SimpleTabEntity("外勤签到"));
        mTabItems.add(new SimpleTabEntity("签到记录"));

        mPagerAdapter.setFragments(mFragments, titles);
        mTabLayout.setTabData(mTabItems);

        // A tab tap only moves the pager; the pager's onPageSelected then calls setCurrentTab,
        // which is harmless because the tab is already on that index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                // Updates the tab strip after a swipe, which does not go through the tab listener.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_right)
    void manage() {
        // Reached by tapping the right-hand title-bar text bound to tv_right.
        startActivity(new Intent(SignInListActivity.this, SignInManagerActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter at the activity level; each fragment creates its own in createPresenter.
        return null;
    }

    @Override
    public void initConfig() {
        // Only role 1 gets the management entry; for other roles the right text stays hidden,
        // though the click binding is still set. The base shows the right text by default, so it is
        // turned off first.
        config.showRightButton = false;
        if(UserInfoCache.getInstance().getUserBean().getRole() == UserCache.ROLE_ADMIN) {
            config.rightButtonText = "签到管理";
            config.rightButtonTextColor = R.color.white;
            config.showRightButton = true;
        }
        // The colors, back icon and title below are set for every role, after the role check.
        config.titleBarColor = R.color.colorPrimary;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.titleTextColor = R.color.white;
        config.titleText = "外勤签到";
    }

    @Override
    public void onPostInit() {

    }
}
