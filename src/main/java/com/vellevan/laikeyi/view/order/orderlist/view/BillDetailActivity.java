/*
 * Shows bill details as a paged list. initView wires a RecyclerView to a BillListAdapter built
 * over bills and fetches page 1, and each load-more request raises pageIndex and fetches the next
 * page of 20. A successful page is appended to bills; a failure code shows an empty view on page 1
 * or ends loading on later pages.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.order.orderlist.adapter.BillListAdapter;
import com.vellevan.laikeyi.view.order.orderlist.bean.BillBean;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseMvpActivity {
    @BindView(R.id.rv_bill_list)
    RecyclerView mRecyclerView;
    private List<BillBean> bills = new ArrayList<>();
    private BillListAdapter adapter;

    @Override
    public void initConfig() {
        config.showBackIcon = true;
        config.titleText = "账单明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initView() {
        // Page 1 is fetched only when checkNetwork passes, but the adapter and the load-more
        // listener are set up either way.
        if (checkNetwork()) {
            initBaseViews();
        }

        adapter = new BillListAdapter(bills);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so that it names the page being fetched; after
                // two load-more events it is 3.
                pageIndex++;
                initBaseViews();
            }
        }, mRecyclerView);
    }

    private int pageIndex = 1;

    private void initBaseViews() {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = 20;
        parameter.currentPage = pageIndex;
        ApiClient.getInstance().post("order/transOrder/loadCompBillDetails.do", JSON.toJSONString(parameter))
                .compose(bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                // On "0" the parsed rows are appended, not replaced, so page 2's rows land after
                // page 1's, and loadMoreComplete lets the adapter ask for the next page.
                if (code.equals("0")) {
                    List<BillBean> list = JSON.parseArray(data, BillBean.class);
                    bills.addAll(list);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else {
                    // pageIndex tells an empty first page, which gets an empty view, apart from
                    // running out of pages later.
                    if (pageIndex == 1) {
                        adapter.setEmptyView(EmptyViews.createSimpleEmpty());
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }
}
