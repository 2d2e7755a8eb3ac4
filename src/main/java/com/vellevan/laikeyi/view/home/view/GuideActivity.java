/*
 * Shows a swipeable series of four full-screen guide images in a ViewPager, then sends the user on
 * to either the home screen or the login screen. initData builds one ImageView per image resource
 * and hands that list to the inner adapter, which adds and removes those same view instances as
 * pages come and go. Tapping the last image, or already being logged in when the data is
 * initialised, calls goNextPage. That method saves the current app version name under
 * "guide_version", starts the next activity and finishes this one.
 */
package com.vellevan.laikeyi.view.home.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.AppUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * title：引导页
 */
public class GuideActivity extends BaseMvpActivity {

    @BindView(R.id.vp_guide_image)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {

        //初始化引导页视图列表
        int[] imageList = new int[]{R.mipmap.bg_guide01, R.mipmap.bg_guide02, R.mipmap.bg_guide03, R.mipmap.bg_guide04,};
        // Views are created once here and reused by the adapter for the life of the pager, so each
        // position always maps to the same ImageView.
        final List<ImageView> views = new ArrayList<>();

        for(int i = 0; i < imageList.length; i++) {
            ImageView iv = new ImageView(this);
            //设置页面要显示的背景图
            iv.setBackgroundResource(imageList[i]);
            views.add(iv);

            // Only the final page (index 3 for four images) gets a click listener, so the earlier
            // pages can only be swiped past.
            if(i == (imageList.length - 1)) {
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goNextPage();
                    }
                });
            }
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        // The adapter is set even when goNextPage runs just below; that call finishes this
        // activity right after starting the next one.
        mViewPager.setAdapter(adapter);

        // 已登录则直接跳过引导页
        if(UserCache.isLogin()) {
            goNextPage();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
        config.fitStatusBar = false;
    }

    @Override
    public void onPostInit() {
    }

    public void goNextPage() {
        // Saved before the branch, so the version name is recorded whether the user goes home or
        // to login.
        SpUtils.putString("guide_version", AppUtils.getVersionName(this));
        if(UserCache.isLogin()){
            // 已登录
            startActivity(new Intent(GuideActivity.this, HomeActivity.class));
            finish();
        } else {
            // 没登录
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Pages are identified by the prebuilt view objects themselves, so instantiateItem returns the
     * view and isViewFromObject compares by identity.
     */
    class GuidePagerAdapter extends PagerAdapter {

        private List<ImageView> views;

        public GuidePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view stays in the list after removal, so it can be added again when the user
            // swipes back to this position.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            ImageView iv = views.get(position);
            //设置ViewPager加载View
            mViewPager.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            //view == obj, 则显示相同的View,否则加载另一个
            return view == object;
        }
    }

}
