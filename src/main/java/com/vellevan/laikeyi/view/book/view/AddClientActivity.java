/*
 * Screen for adding customers. It hosts an AddClientFragment created with type 1 inside
 * layout_container, and it opens SearchClientActivity with type 2 when the search area is tapped.
 * It makes no presenter of its own; the fragment does the loading and adding.
 */
package com.vellevan.laikeyi.view.book.view;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

public class AddClientActivity extends BaseMvpActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_client;
    }

    @Override
    protected void initView() {

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, AddClientFragment.newInstance(1));
        // commitAllowingStateLoss does not throw when it is called after state was saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.showBackIcon = true;
        config.titleText = "添加客户";
    }

    @Override
    public void onPostInit() {

    }

    /**
     * Triggered by layout_search.
     */
    @OnClick(R.id.layout_search)
    void search(){
        Intent intent = new Intent(this, SearchClientActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

}
