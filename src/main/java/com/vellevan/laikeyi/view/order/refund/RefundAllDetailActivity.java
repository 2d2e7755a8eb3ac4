/*
 * Shows every refund recorded for one order as one list of operation rows. initData starts the
 * request only when checkNetwork passes. onRefresh posts the intent's orderId and parses the reply
 * as an array of refunds. It then copies each refund's operations into operationList and only
 * after that builds the adapter over that shared list. The adapter gets the refund type of the
 * first refund, while each row also carries the type of the refund it came from.
 */
package com.vellevan.laikeyi.view.order.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.order.refund.adapter.AdapterRefundList;
import com.vellevan.laikeyi.view.order.refund.bean.RefundList;

import java.util.ArrayList;
import java.util.List;

public class RefundAllDetailActivity extends BaseMvpActivity {
    @BindView(R.id.rv_refund_list) RecyclerView mRecyclerView;

    private AdapterRefundList adapter;
    /**
     * Filled only in onResponse and starts empty, so the screen has no rows until a reply with
     * operations arrives.
     */
    private List<RefundList.OperationListBean> operationList = new ArrayList<>();

    /**
     * Builds a new adapter and layout manager on each call; it runs once per reply, after
     * operationList has been filled.
     */
    private void initAdapter(int refundType) {
        adapter = new AdapterRefundList(operationList, refundType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void onRefresh() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.orderId = getIntent().getStringExtra("orderId");

        ApiClient.getInstance()
                .post("order/orderRefundService/loadAllRefundDetailMap.do",
                        JSON.toJSONString(requestParameter))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String respCode, String message, String response) {
                        hideLoading();
                        List<RefundList> items = JSON.parseArray(response, RefundList.class);
                        // Flatten the operations of every refund, tagging each with its refund type
                        for (RefundList refundList : items) {
                            List<RefundList.OperationListBean> list = refundList.getOperationList();
                            // A refund without operations adds no rows, but its type is still used
                            // for the adapter if it is the first refund.
                            if (list == null) continue;
                            for (RefundList.OperationListBean bean : list) {
                                bean.setRefundType(refundList.getRefundType());
                                operationList.add(bean);
                            }
                        }
                        // Example: refunds of types 1 and 2 with two operations each give four
                        // rows, each tagged with its own type, shown through an adapter built with
                        // type 1; an empty array builds no adapter.
                        if (items.size() > 0) {
                            initAdapter(items.get(0).getRefundType());
                            // The first flattened operation, if any, is marked as the first row.
                            if (!operationList.isEmpty()) {
                                operationList.get(0).setFirstOne(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail_all;
    }

    @Override
    protected void initData() {
        // Without a network neither the request nor the loading view starts, so the list stays
        // empty.
        if (checkNetwork()) {
            initBaseViews();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is made directly from the activity.
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = "退款详情";
        config.showBackIcon = true;
    }


    /**
     * The request is fired before the loading view is shown. A fast response therefore depends on
     * showDefaultLoading being harmless after hideLoading.
     */
    protected void initBaseViews() {
        onRefresh();
        showDefaultLoading();
    }
}
