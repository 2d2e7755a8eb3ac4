package com.vellevan.laikeyi.view.mine.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;

import java.util.ArrayList;

/**
 * Shows two tabs for verifying the user before a phone change, one by code and one by password,
 * each hosted as a fragment in a ViewPager. No presenter is created for this screen.
 */
public class ModifyValidatePhoneActivity extends BaseMvpActivity {

    @BindView(R.id.tab_order)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_validate)
    ViewPager mViewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initBaseViews() {
        fragments.add(new ValidatePhoneByCodeFragment());
        fragments.add(new ValidatePhoneByPasswordFragment());
        // With only two pages, a limit of 3 keeps both fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Tab titles are matched to fragments by position: phone verification first, then password
        // verification.
        mTabLayout.setViewPager(mViewPager, new String[]{"手机验证", "密码验证"}, this, fragments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_validate_phone;
    }

    @Override
    protected void initView() {
        AppActivityStack.getInstance().push(this);
        initBaseViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        config.titleText = "更换手机";
    }
}
