/*
 * Lets the user pick one reason for refusing an order's refund and confirm it in a RefundDialog.
 * initData registers with EventBus, loads the reason list and reads orderId. The reply fills
 * reasonList, and onRefresh builds the adapter and click handling over it. commit opens the dialog
 * with type 2 and the chosen reason's id. When the dialog reports success through a ContentEvent,
 * the activity closes itself, and onDestroy undoes the registration made in initData.
 */
package com.vellevan.laikeyi.view.order.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ContentEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.order.refund.adapter.AdapterRefundReason;
import com.vellevan.laikeyi.view.order.refund.bean.RefundReasonBean;
import com.vellevan.laikeyi.view.order.refund.dialog.RefundDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拒绝退款
 */

public class RefuseReasonActivity extends BaseMvpActivity {
    @BindView(R.id.rv_refund_reason) RecyclerView mRecyclerView;
    @BindView(R.id.layout_container) View mLayoutContainer;

    private AdapterRefundReason adapter;
    private List<RefundReasonBean> reasonList = new ArrayList<>();
    /**
     * Index into reasonList of the chosen reason; -1 means none is chosen, which commit treats as
     * not ready.
     */
    private int selectedPosition = -1;
    /**
     * Read after the request has started, which is enough because it is only used when commit
     * runs.
     */
    private String orderId;

    /**
     * Builds the adapter over the already filled reasonList and installs single-choice click
     * handling; it runs once, after the reasons have arrived.
     */
    private void onRefresh() {
        adapter = new AdapterRefundReason(reasonList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Example: with reason 2 chosen, a click on 5 clears 2, marks 5 and refreshes both
            // rows; a second click on 5 changes nothing, so a choice can be moved but not cleared.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear the previous reason before marking the new one
                if (selectedPosition != position){
                    // Skipped on the first pick, while selectedPosition is still -1.
                    if (selectedPosition >= 0){
                        reasonList.get(selectedPosition).setSelect(false);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    reasonList.get(position).setSelect(true);
                    adapter.notifyItemChanged(position);
                    selectedPosition = position;
                }
            }
        });
    }

    @OnClick(R.id.tv_commit) void commit() {
        // 拒绝退款
        if (selectedPosition < 0){
            ToastUtils.show("请选择拒绝退款原因");
        } else {
            // Type 2 makes the dialog refuse the refund; the reason id is passed as is and sent
            // only when it is non-zero.
            new RefundDialog(this, 2,
                    orderId, reasonList.get(selectedPosition).getReasonId())
                    .showAtLocation(mLayoutContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuse_reason;
    }

    @Override
    protected void initData() {
        // Registered before the request so the dialog's success event can close this screen.
        EventBus.getDefault().register(this);
        if (checkNetwork()) {
            initBaseViews();
        }
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = "拒绝退款";
        config.showBackIcon = true;
    }


    protected void initBaseViews() {
        showDefaultLoading();
        ApiClient.getInstance()
                .post("order/orderRefundService/loadRefundRefuseReasonList.do", "{}")
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String type, String message, String response) {
                        hideLoading();
                        List<RefundReasonBean> list = JSON.parseArray(response, RefundReasonBean.class);
                        // An empty reply leaves the list without an adapter, so nothing can be
                        // chosen and commit keeps showing the prompt.
                        if (list.size() > 0){
                            reasonList.addAll(list);
                            onRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ContentEvent event){
        // Matches the content string RefundDialog posts after a successful refund call.
        if (event.getContent().equals("50")){
            onBackPressed();
        }
    }
}
