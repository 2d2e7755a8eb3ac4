/*
 * Shows the operation history of one refund for an order. initData stores the intent's orderId in
 * requestParameter before initBaseViews posts it. The reply is parsed as a single refund whose
 * operations are appended to operationList, with the first one marked as the first row. The
 * adapter is then built with that refund's type.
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

public class RefundDetailActivity extends BaseMvpActivity {
	@BindView(R.id.rv_refund_list) RecyclerView mRecyclerView;

	private AdapterRefundList adapter;
	private List<RefundList.OperationListBean> operationList = new ArrayList<>();
	/**
	 * Built once in initData and reused by initBaseViews, so initBaseViews depends on initData
	 * having run first.
	 */
	private RequestParameter requestParameter;

	private void initAdapter(int refundType) {
		adapter = new AdapterRefundList(operationList, refundType);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onPostInit() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_refund_detail;
	}

	@Override
	protected void initData() {
		requestParameter = new RequestParameter();
		requestParameter.orderId = getIntent().getStringExtra("orderId");

		// Unlike the all-refunds screen, no network check guards the request here.
		initBaseViews();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void initConfig() {
		config.showBackIcon = true;
		config.titleText = "退款详情";
	}


	/**
	 * Each call appends the reply's operations to operationList and builds a fresh adapter, so a
	 * repeated call shows the earlier rows again followed by the new ones.
	 */
	public void initBaseViews() {
		// The loading view is shown before the request starts, so hideLoading in the reply comes
		// after it.
		showDefaultLoading();
		ApiClient.getInstance()
				.post("order/orderRefundService/loadRefundDetail.do",
						JSON.toJSONString(requestParameter))
				.compose(this.bindToLifecycle())
				.subscribe(new HttpObserver() {
					@Override
					public void onResponse(String respCode, String message, String response) {
						hideLoading();
						RefundList refundList = JSON.parseObject(response, RefundList.class);
						// A null body or a null operation list leaves the screen empty with no
						// adapter. An empty but non-null list shows an empty adapter.
						if (refundList != null && refundList.getOperationList() != null) {
							operationList.addAll(refundList.getOperationList());
							if (!operationList.isEmpty()) {
								operationList.get(0).setFirstOne(true);
							}
							initAdapter(refundList.getRefundType());
						}
					}
				});
	}
}
