/*
 * Hosts two statistics tabs, visitors and products, in one container and switches between them
 * from a radio group. The date_type extra read in initView is handed to each tab fragment as an
 * argument when that fragment is first created. showTab then hides whichever tabs exist and adds
 * or shows the chosen one in a single transaction. Each fragment instance is kept in a field, so a
 * tab is built once and afterwards only shown again. The screen uses no presenter.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

public class StatisticProdVisitorActivity extends BaseMvpActivity{

    @BindView(R.id.rg_mode) RadioGroup rgMode;
    /**
     * Date range index from the launching intent, 0 when the extra is absent. It is copied into a
     * fragment's arguments only when that fragment is created.
     */
    private int dateType;

    private StatisticVisitorFragment visitorFragment;
    private StatisticProductFragment productFragment;
    private FragmentTransaction fragmentTransaction;


    @OnClick(R.id.iv_left) void back(){
        onBackPressed();
    }

    private void showTab(int id){
        // A fresh transaction is begun on every call, since a committed transaction cannot be
        // committed again.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // An id matching neither tab leaves only the hides in the transaction, so the commit
        // leaves no tab visible.
        switch (id){
            case R.id.rb_visitor:
                if (visitorFragment == null){
                    visitorFragment =  new StatisticVisitorFragment();
                    Bundle bundle = new Bundle();
                    // Only the visitor tab gets op_set "2" as an argument; the product tab passes
                    // the same value itself when it opens the history screen.
                    bundle.putString("op_set", "2");
                    bundle.putInt("date_type", dateType);
                    visitorFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.layout_content,visitorFragment);
                }else
                    fragmentTransaction.show(visitorFragment);
                break;
            case R.id.rb_prod:
                if (productFragment == null) {
                    productFragment = new StatisticProductFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("date_type", dateType);
                    productFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.layout_content,productFragment);
                }else
                    fragmentTransaction.show(productFragment);
                break;
        }
        fragmentTransaction.commit();
    }


    private void hideFragments(FragmentTransaction transaction){
        if (visitorFragment != null)
            transaction.hide(visitorFragment);
        if (productFragment != null)
            transaction.hide(productFragment);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_prod_visitor;
    }

    @Override
    protected void initView() {
        dateType = getIntent().getIntExtra("date_type",0);
        // Shows the visitor tab before the listener is attached, so this first call does not
        // depend on a checked-change event.
        // Tabs restored with the activity are taken back, so showTab adds no second copy.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StatisticVisitorFragment) visitorFragment = (StatisticVisitorFragment) fragment;
            if (fragment instanceof StatisticProductFragment) productFragment = (StatisticProductFragment) fragment;
        }
        showTab(R.id.rb_visitor);
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because this screen only hosts the tab fragments.
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
        config.fitStatusBar = true;
    }
}
