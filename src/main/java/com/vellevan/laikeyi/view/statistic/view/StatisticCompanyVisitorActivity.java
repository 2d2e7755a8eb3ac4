/*
 * Hosts a StatisticVisitorFragment in layout_content under a title bar set for company visits. On
 * first creation it puts "op_set" "8" and "comp_set" true into the fragment's arguments; "8" is
 * the same code StatisticNavigation uses to open this screen. It also forwards the incoming
 * "date_type" extra. If the container already holds a restored StatisticVisitorFragment, that
 * instance is reused and no new arguments are built.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

/**
 * 企业访问统计
 */

public class StatisticCompanyVisitorActivity extends BaseMvpActivity {

    private FragmentTransaction transaction;
    private StatisticVisitorFragment visitorFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_company_visitor;
    }

    @Override
    public void initConfig() {
        config.titleText = "企业访问";
        config.titleBarColor = R.color.color_232f43;
        config.showTitleBar = true;
        config.showRightButton = false;
    }

    @Override
    protected void initView() {
        initBaseViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; its content comes from the hosted fragment.
        return null;
    }

    @Override
    public void onPostInit() {

    }

    private void initBaseViews() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (restored instanceof StatisticVisitorFragment) {
            visitorFragment = (StatisticVisitorFragment) restored;
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        visitorFragment = new StatisticVisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("op_set", "8");
        bundle.putBoolean("comp_set", true);
        // 0 is used when the activity is started without the extra.
        int dataType = getIntent().getIntExtra("date_type", 0);
        bundle.putInt("date_type", dataType);
        visitorFragment.setArguments(bundle);
        // A new fragment is added only when none was restored into the container.
        transaction.add(R.id.layout_content, visitorFragment);
        transaction.commit();
    }
}
