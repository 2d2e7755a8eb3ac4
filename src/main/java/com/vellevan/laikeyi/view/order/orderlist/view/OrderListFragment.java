/*
 * Shows one page-loaded list of orders and turns taps on an order's action buttons into refunds,
 * shipping, receipt confirmation, refund details or an express lookup. The presenter owns the
 * order list: initView builds the adapter over presenter.getOrders(), and the view is refreshed
 * through the OrderListContract callbacks showList, showEmpty, hideLoading and onLoadComplete. The
 * "status" argument picks the list. Any value except "order_search" loads at once, while
 * "order_search" waits for searchOrders. Scrolling to the end asks the presenter for the next
 * page, and hideLoading or onLoadComplete then resets or closes the load-more footer.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ScrollableHelper;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.view.order.OrderUtils;
import com.vellevan.laikeyi.view.order.express.ExpressActivity;
import com.vellevan.laikeyi.view.order.orderlist.adapter.OrderListAdapter;
import com.vellevan.laikeyi.view.order.orderlist.bean.OrderListBean;
import com.vellevan.laikeyi.view.order.orderlist.contract.OrderListContract;
import com.vellevan.laikeyi.view.order.orderlist.presenter.OrderListPresenter;
import com.vellevan.laikeyi.view.order.refund.RefundAllDetailActivity;
import com.vellevan.laikeyi.view.order.refund.dialog.RefundDialog;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.dialog.ConfirmDialog;
import com.vellevan.laikeyi.widget.recyelcerview.NpaLinearLayoutManager;

public class OrderListFragment extends BaseMvpFragment implements ScrollableHelper.ScrollableContainer, OrderListContract {

    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;

    /**
     * Created in initView, so it stays null until the view is set up, which is why reloadStatus
     * checks it.
     */
    private OrderListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        // The arguments must hold a "status" string, and both hosting activities set it before
        // adding the fragment.
        String status = getArguments().getString("status");
        // In search mode nothing loads here, so the list stays empty until searchOrders is called
        // with a keyword.
        if (!status.equals("order_search")) {
            showDefaultLoading();
            ((OrderListPresenter)presenter).loadOrders(status);
        }
        // The click handlers below index getOrders() by adapter position, so the adapter's rows
        // and the presenter's list must stay in the same order.
        adapter = new OrderListAdapter(((OrderListPresenter)presenter).getOrders());
        adapter.setLoadMoreView(new LoadMoreView());
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Passing the RecyclerView ties load-more to its scrolling, and each request asks the
        // presenter for the following page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((OrderListPresenter) presenter).loadNextPage();
            }
        },mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean order = ((OrderListPresenter)presenter).getOrders().get(position);
                OrderListFragment.this.adapter.markReadAndOpen(order);
            }
        });

        // The three button ids share one path. The action comes from the tapped button's label
        // text, not its id, so a button's text decides what it does, and these child views must be
        // TextViews for the cast.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean order = ((OrderListPresenter)presenter).getOrders().get(position);
                TextView tv = (TextView) view;
                switch (view.getId()) {
                    case R.id.tv_button01:
                        handleOrderAction(tv.getText().toString(), order);
                        break;
                    case R.id.tv_button02:
                        handleOrderAction(tv.getText().toString(), order);
                        break;
                    case R.id.tv_button03:
                        handleOrderAction(tv.getText().toString(), order);
                        break;
                }
            }
        });
    }

    @Override
    protected com.pelvalia.android.wxtlib.base.BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Besides hiding the base loading indicator, loadMoreComplete resets the footer so the next
     * scroll to the end can request another page.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        adapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(EmptyViews.createSimpleEmpty());
    }

    /**
     * Factory used by createPresenter, and the casts to OrderListPresenter elsewhere require it to
     * return that type.
     */
    protected OrderListPresenter newPresenter() {
        return new OrderListPresenter(this);
    }

    /**
     * 处理订单操作
     */
    private void handleOrderAction(String action, OrderListBean order) {
        // Labels are compared with string resources one by one, and a label that matches none of
        // them does nothing. Both refund_detail and refund_success open the same refund detail
        // screen.
        if (action.equals(getResources().getString(R.string.refuse_refund))) {
            OrderUtils.getInstance().startRefundActivity(getActivity(), order.getOrderId());
        } else if (action.equals(getResources().getString(R.string.agree_refund))) {
            RefundDialog refundDialog = new RefundDialog(getContext(), 1, order.getOrderId(), 0);
            refundDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (action.equals(getResources().getString(R.string.order_detail))) {
            adapter.markReadAndOpen(order);
        } else if (action.equals(getResources().getString(R.string.order_send))) {
            // Warns that the buyer has asked for a refund. Confirm opens ExpressActivity with the
            // orderId before dismissing, and cancel only dismisses.
            final ConfirmDialog orderDialog = ConfirmDialog.newInstance("用户已申请退款，您确定要继续发货吗？",
                    "取消", "确认");
            orderDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), ExpressActivity.class);
                    intent.putExtra("orderId",order.getOrderId());
                    startActivity(intent);
                    orderDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    orderDialog.dismiss();
                }
            });
            orderDialog.show(getChildFragmentManager(), "");
        } else if (action.equals(getResources().getString(R.string.refund_detail))) {
            Intent intent = new Intent(getActivity(), RefundAllDetailActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            startActivity(intent);
        } else if (action.equals(getResources().getString(R.string.confirm_receipt))) {
            confirmReceipt(order.getOrderId());
        } else if (action.equals(getResources().getString(R.string.refund_success))) {
            Intent intent = new Intent(getActivity(), RefundAllDetailActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            startActivity(intent);
        } else if (action.equals(getResources().getString(R.string.order_express_info))) {
            // An empty or null query URL skips the lookup. Otherwise the first "@" is replaced by
            // the express number, so "…?no=@" with number 123 becomes "…?no=123", which is then
            // opened with ACTION_VIEW.
            final String url = OrderUtils.getInstance().getExpressQueryUrl();
            if (!TextUtils.isEmpty(url)) {
                String express = url.replaceFirst("@", order.getExpressNo());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(express);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }

    /**
     * 发送确认收货 对话框
     *
     * @param orderId
     */
    private void confirmReceipt(String orderId) {
        // Asks whether the returned goods have arrived. Only the confirm button ("已收货") sends
        // confirmRefund for this orderId, and both buttons close the dialog.
        final ConfirmDialog orderDialog = ConfirmDialog.newInstance("您是否已经收到买家的退货商品？",
                "未收货", "已收货");
        orderDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((OrderListPresenter) presenter).confirmRefund(orderId);
                orderDialog.dismiss();
            }

            @Override
            public void onCancel() {
                orderDialog.dismiss();
            }
        });
        orderDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onLoadComplete() {
        // Tells the adapter there are no more pages, so scrolling to the end stops requesting
        // them.
        adapter.loadMoreEnd();
    }

    public void reloadStatus() {
        // Returns without doing anything until both presenter and adapter exist, so an early call
        // is ignored instead of failing. After the reload it scrolls back to the first row.
        if (presenter == null || adapter == null) return;
        ((OrderListPresenter) presenter).reload();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void showList() {
        // Redraws all rows from the adapter's data.
        adapter.notifyDataSetChanged();
    }

    /**
     * The argument is the keyword typed in OrderSearchActivity, not an order status. When
     * checkNetwork returns false, nothing is shown or searched.
     */
    public void searchOrders(String status) {
        if (checkNetwork()) {
            showDefaultLoading();
            ((OrderListPresenter) presenter).search(status);
        }
    }
}
