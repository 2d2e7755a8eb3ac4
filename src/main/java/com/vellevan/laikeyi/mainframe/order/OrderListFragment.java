/*
 * Shows the user's orders in a pull-to-refresh list that loads further pages as the user nears its
 * end. Each request goes through OrderListLoader, which packs the server response and an update
 * action taken from the request bundle into an OrderPageResult. onLoadFinished then replaces or
 * appends adapter data according to that action and picks which of three views to show: the list,
 * the empty message or the no-network layout. Paging uses the last order's ID as the cursor and a
 * page size of 20, and the footer stays visible only while a page came back full.
 * OrderSearchActivity reuses the same loader and result types.
 */
package com.vellevan.laikeyi.mainframe.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.client.request.OrderListRequester;
import com.vellevan.laikeyi.mainframe.order.bean.OrderBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderParamBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class OrderListFragment extends LoaderFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AutoLoadListener {
    AutoLoadListView listView;

    PtrClassicFrameLayout refreshLayout;

    private View noInternetLayout;
    private TextView emptyMsgView;

    private OrderListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, null);

        initViews(v);
        return v;
    }

    private void initViews(View v) {
        noInternetLayout = v.findViewById(R.id.internet_no_used_llyt);
        emptyMsgView = (TextView) v.findViewById(R.id.tv_no_msg);
        emptyMsgView.setText("暂无订单");
        listView = (AutoLoadListView) v.findViewById(R.id.fragment_classic_pulltr_listview);
        adapter = new OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.hideFooter();
        listView.setOnItemClickListener(this);
        listView.setAutoLoadListener(this);

        v.findViewById(R.id.internet_retry).setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start, so coming back from the order detail screen also fetches fresh
        // data.
        refresh();
    }

    public void refresh() {
        // When offline, this switches to the no-network layout and skips loading; the retry button
        // calls back into this method once a connection exists.
        if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            showNoNetwork();
            return;
        }

        showContent();
        // Scrolls to the top only when there are rows; the current rows stay in the adapter until
        // a new result replaces them.
        if (adapter.getCount() != 0) {
            listView.setSelection(0);
        }
        // The load itself is deferred by 300 ms through RefreshRunnable rather than started here.
        refreshLayout.postDelayed(new RefreshRunnable(this), 300);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new OrderListLoader(getActivity(), args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        int loadId = loader.getId();
        if (AppConstants.ORDER_LIST_LOADER_ID == loadId) {
            OrderPageResult result = (OrderPageResult) o;
            DataWithError<OrderBean> data = result.getData();
            // Status 0 marks a successful response; any other status shows the error description
            // and leaves the adapter untouched.
            if (data.getJniResultStatus().getStatus() == 0) {
                int actions = result.getUpdateAction();
                List<OrderBean> beans = data.getDataList();
                // bit 2 replaces the list, bit 1 appends to it
                if ((actions & 3) > 0) {
                    if ((actions & 2) > 0) {
                        adapter.setData(beans);
                    } else if ((actions & 1) > 0) {
                        adapter.addData(beans);
                    }

                    adapter.notifyDataSetChanged();
                    // A full page of 20, the size loadMore asks for, means more may exist. For
                    // example, 20 rows shows the footer, while 7 rows or a null list hides it.
                    if (beans != null && beans.size() >= 20) {
                        listView.showFooter();
                    } else {
                        listView.hideFooter();
                    }
                }
            } else {
                Toast.makeText(getActivity(), data.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after every finished load, failed or not, so the shown view follows whatever the
        // adapter now holds, and both the pull-to-refresh header and the footer's loading state
        // are ended.
        if (adapter.getCount() > 0) {
            showContent();
        } else {
            showEmpty();
        }

        refreshLayout.refreshComplete();
        listView.finishLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.internet_retry:
                if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
                    return;
                }
                refresh();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening details needs a connection; offline, only a toast is shown and nothing opens.
        if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.internet_no_connect), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            OrderBean bean = adapter.getOrder(position);
            intent.putExtra(AppConstants.EXTRA_ORDER, bean);
            intent.putExtra(AppConstants.EXTRA_READ_STATUS, bean.getREADSTATUS());
            startActivity(intent);
        }
    }

    @Override
    public void loadMore() {
        Bundle data = new Bundle();
        // The last loaded order's ID serves as the paging cursor for the next page; the keyword is
        // empty because this list is not filtered.
        OrderBean bill = adapter.getOrder(adapter.getCount() - 1);
        OrderParamBean orderParamBean = new OrderParamBean();
        orderParamBean.setPAGESIZE(String.valueOf(20));
        orderParamBean.setORDERID(bill.getORDERID());
        orderParamBean.setKEYWORD("");
        data.putParcelable("data", orderParamBean);
        // Action 1 tells onLoadFinished to append, and restartLoader makes the loader run again
        // with these new arguments.
        data.putInt("updateAction", 1);
        getLoaderManager().restartLoader(AppConstants.ORDER_LIST_LOADER_ID, data, this);
    }

    /**
     * Loads one page of orders for both this fragment and OrderSearchActivity, driven by the
     * bundle entries "data" (an OrderParamBean) and "updateAction".
     */
    public static class OrderListLoader extends DataListLoader {

        private Bundle args;
        private OrderListRequester requester = new OrderListRequester();

        @Override
        public Object loadData() {
            return buildResult();
        }

        @Override
        public void deliverData(Object o) {
            deliverPageResult((OrderPageResult) o);
        }

        public OrderListLoader(Context context, Bundle bundle) {
            super(context);
            this.args = bundle;
        }

        public OrderPageResult buildResult() {
            OrderPageResult result = new OrderPageResult();

            // args must be non-null with both keys set; a missing updateAction reads as 0, which
            // onLoadFinished neither applies as a replace nor as an append.
            OrderParamBean requestBean = args.getParcelable("data");
            result.setUpdateAction(args.getInt("updateAction"));

            DataWithError<OrderBean> data = requester.requestOrderList(requestBean);
            result.setData(data);
            return result;
        }

        public void deliverPageResult(OrderPageResult result) {

        }
    }

    /**
     * Pairs the response with the action from the request, so the receiver knows whether to
     * replace or append without keeping request state itself.
     */
    public static class OrderPageResult {
        private DataWithError<OrderBean> data;
        private int updateAction;

        public DataWithError<OrderBean> getData() {
            return data;
        }

        public void setData(DataWithError<OrderBean> data) {
            this.data = data;
        }

        public int getUpdateAction() {
            return updateAction;
        }

        public void setUpdateAction(int updateAction) {
            this.updateAction = updateAction;
        }
    }

    /**
     * After each of these three methods, exactly one of the no-network layout, the list and the
     * empty message is visible.
     */
    final void showNoNetwork() {
        noInternetLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        emptyMsgView.setVisibility(View.GONE);
    }

    private void showContent() {
        noInternetLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyMsgView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        noInternetLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyMsgView.setVisibility(View.VISIBLE);
    }
}
