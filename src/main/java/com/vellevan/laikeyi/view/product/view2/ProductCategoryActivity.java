/*
 * Lists the custom product categories returned by the server and opens CategoryResultActivity for
 * the one tapped. initData shows the "totalCount" intent string, sets up the list and its click
 * handler, and then starts the request. The response fills the categories list, which both the
 * adapter and the click handler read, so a row position is also an index into categories. A click
 * on the bound all-products layout opens ProductAllActivity instead.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.product.adapter.ProductCategoryAdapter;
import com.vellevan.laikeyi.view.product.bean.ProductCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseMvpActivity {

    @BindView(R.id.rv_product_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_count)
    TextView mTextCount;
    private ProductCategoryAdapter adapter;
    /**
     * The adapter gets this list by reference; rows appear by adding to it and then calling
     * notifyDataSetChanged.
     */
    private List<ProductCategoryBean> categories = new ArrayList<>();

    private void initBaseViews() {
        adapter = new ProductCategoryAdapter(categories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductCategoryBean bean = categories.get(position);
                // By default the array holds only the tapped category's own id.
                int[] cargList = {bean.getLevelId()};


                // Example: level id 5 with children {7, 9} gives cargList {5, 7, 9}, with the
                // parent first and the children after it in order. getChildren must not return
                // null here.
                if (bean.getChildren().length > 0) {
                    cargList = new int[bean.getChildren().length + 1];
                    cargList[0] = bean.getLevelId();
                    for (int i = 0; i < bean.getChildren().length; i++) {
                        cargList[i + 1] = bean.getChildren()[i];
                    }
                }
                CategoryResultActivity.launch(ProductCategoryActivity.this,
                        bean.getTitle(), cargList);
            }
        });
    }

    private void onRefresh() {
        showDefaultLoading();
        ApiClient.getInstance()
                .post("product/ProductService/getCustomCategory.do", "{}")
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        hideLoading();
                        // Only code "0" fills the list. Any other code just hides the loading
                        // indicator and leaves the rows unchanged.
                        if (code.equals("0")) {
                            List<ProductCategoryBean> list = JSON.parseArray(data, ProductCategoryBean.class);
                            // addAll appends, so each successful response adds to the rows already
                            // shown.
                            categories.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_category;
    }

    @Override
    protected void initData() {
        mTextCount.setText(getIntent().getStringExtra("totalCount"));
        // The adapter must exist before onRefresh runs, because the response handler calls
        // adapter.notifyDataSetChanged.
        initBaseViews();
        onRefresh();
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_product_category);
        config.showTitleBar = true;
    }

    @OnClick
    void allProduct() {
        startActivity(new Intent(ProductCategoryActivity.this,
                ProductAllActivity.class));

    }
}
