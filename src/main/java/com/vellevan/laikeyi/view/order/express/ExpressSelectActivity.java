/*
 * Picker that lists the express companies passed in the "express" extra and returns the tapped
 * one's position to the caller. The result uses code 3 with a "position" extra, which matches what
 * ExpressActivity checks for its request code 2. The position therefore indexes the caller's list
 * in the order it was sent.
 */
package com.vellevan.laikeyi.view.order.express;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.view.order.express.adapter.AdapterExpressSelect;
import com.vellevan.laikeyi.view.order.express.bean.Express;

import java.util.ArrayList;
import java.util.List;

public class ExpressSelectActivity extends BaseMvpActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<Express> expressList = new ArrayList<>();
    private AdapterExpressSelect adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_select;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_choose_express);
        config.hideTitle = false;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected void initData() {
        // Replaces the empty initial list with the caller's list, and the adapter is built on it.
        expressList = getIntent().getParcelableArrayListExtra("express");
        adapter = new AdapterExpressSelect(expressList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent();
                i.putExtra("position", position);
                // setResult runs before onBackPressed finishes the screen, so the result is set
                // when the finish delivers it to the caller.
                setResult(3, i);
                onBackPressed();
            }
        });

    }

}
