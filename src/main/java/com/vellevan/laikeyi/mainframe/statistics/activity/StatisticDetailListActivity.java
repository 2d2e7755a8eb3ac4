/*
 * Shows a paged detail list of statistics records for one entry passed in by the launching screen,
 * with pull-to-refresh and auto-load-more. The query bean from the intent sits in a static field
 * that both the activity and DetailLoader read and change. A refresh clears the paging cursor and
 * stamps the end time with the current time, while loadMore moves the cursor to the last row
 * shown. Each load returns a DetailLoadResult tagged with its action, and onLoadFinished either
 * replaces or appends the adapter's rows, then sets the footer and the empty view.
 */
package com.vellevan.laikeyi.mainframe.statistics.activity;

import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.AsyncDataLoader;
import com.vellevan.laikeyi.DialogCustomNoTitleLoaderActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsDetailListBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsDetailListOutBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class StatisticDetailListActivity extends DialogCustomNoTitleLoaderActivity implements View.OnClickListener,
        AutoLoadListener {

    /**
     * Bundle key that carries the action type from the caller of restartLoader into
     * DetailLoader.loadData and back out in the result.
     */
    private static final String LOAD_ACTION_KEY = "LOAD_ACTION";
    /**
     * Action codes; ACTION_LOAD_MORE is also the loader id given to restartLoader and
     * destroyLoader.
     */
    private static final int ACTION_REFRESH = 10;
    private static final int ACTION_LOAD_MORE = 11;
    PtrClassicFrameLayout ptrFrame;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private View noNetworkView;
    private View emptyView;
    AutoLoadListView listView;
    /**
     * Query bean shared with the static DetailLoader, which cannot reach the activity's fields;
     * every request sends its current COUNTTIME, SID and ENDTIME values.
     */
    private static StatisticsDetailListBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_detail_list);
        MyApplication.getInstance().addActivity(this);
        initViews();
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The launching screen must supply this bundle and the detail bean inside it; the title is
        // optional, and without one the layout's own title stays.
        Bundle bundle = getIntent().getBundleExtra(AppConstants.EXTRA_STATISTICS_DETAIL_BUNDLE);
        detailBean = bundle.getParcelable(AppConstants.EXTRA_STATISTICS_DETAIL_BEAN);
        String title = bundle.getString(AppConstants.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView = (AutoLoadListView) findViewById(R.id.lv_statistic);
        noNetworkView = findViewById(R.id.internet_no_used_llyt);
        emptyView = findViewById(R.id.data_is_empty_llyt);
        listView = (AutoLoadListView) findViewById(R.id.lv_statistic);
        listView.setAutoLoadListener(this);
        findViewById(R.id.internet_retry).setOnClickListener(this);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(StatisticDetailListActivity.this);
        ptrFrame.setPtrHandler(new DetailRefreshHandler(this));
        // Starts the first load as soon as the views are wired, so the screen opens either loading
        // or showing the no-network view.
        refresh();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Every id gets a DetailLoader; the action inside args, not the id, decides between
        // refresh and load-more.
        return new DetailLoader(this, args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        DetailLoadResult result = (DetailLoadResult) data;
        DataWithError<StatisticsDetailListOutBean> listData = result.getData();
        // Status 0 marks success; any other status only shows the error text as a toast and leaves
        // the rows as they were.
        if (listData.getJniResultStatus().getStatus() == 0) {
            List<StatisticsDetailListOutBean> datas = listData.getDataList();
            int actionType = result.getActionType();
            StatisticDetailListAdapter adapter = getAdapter();
            if (actionType == ACTION_REFRESH) {
                // A refresh replaces all rows, so a pending load-more is destroyed to keep its
                // older page from being appended to the fresh list.
                getLoaderManager().destroyLoader(ACTION_LOAD_MORE);
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
            } else if (actionType == ACTION_LOAD_MORE) {
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
            }
            // A full page means more items may follow
            if (datas != null && datas.size() >= 40) {
                // With the page size of 40 copied from the list screen, a page of 40 rows keeps
                // the footer so scrolling can call loadMore, while a page of 25 hides it.
                listView.showFooter();
            } else {
                listView.hideFooter();
            }
            // The empty view appears only when the server sent an empty page and the adapter holds
            // no rows, so an empty load-more after earlier pages keeps the list on screen.
            if (datas != null && datas.size() == 0 && getAdapter().getData().size() == 0) {
                showEmpty();
            }
        } else {
            Toast.makeText(this, listData.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
        }
        // Both indicators stop on success and on error alike, so neither the pull header nor the
        // footer keeps spinning.
        ptrFrame.refreshComplete();
        listView.finishLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void loadMore() {
        Bundle args = new Bundle();
        StatisticDetailListAdapter adapter = getAdapter();
        // The last row becomes the paging cursor: its ADDTIME and SID are written into the shared
        // bean, so the next request carries that row's values. The adapter must hold at least one
        // row here.
        StatisticsDetailListOutBean lastItem = adapter.getItemAt(adapter.getCount() - 1);
        detailBean.setCOUNTTIME(lastItem.getADDTIME());
        detailBean.setSID(lastItem.getSID());
        args.putInt(LOAD_ACTION_KEY, ACTION_LOAD_MORE);
        // restartLoader drops any earlier load-more under the same id and starts a new one with
        // these args.
        getLoaderManager().restartLoader(ACTION_LOAD_MORE, args, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showContent();
                    // The content view is shown first, and DetailRetryRunnable is posted on the
                    // refresh frame 300 ms later.
                    ptrFrame.postDelayed(new DetailRetryRunnable(this), 300);
                } else {
                    Toast.makeText(this, "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Each of the three show methods makes exactly one of the no-network view, the refresh frame
     * and the empty view visible.
     */
    final void showNoNetwork() {
        ptrFrame.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showContent() {
        noNetworkView.setVisibility(View.GONE);
        ptrFrame.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        noNetworkView.setVisibility(View.GONE);
        ptrFrame.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the list's adapter, creating and attaching one on first use. A ListView with header
     * or footer views wraps its adapter in a HeaderViewListAdapter, so that wrapper is unwrapped
     * here; an adapter of any other type yields null.
     */
    private StatisticDetailListAdapter getAdapter() {
        StatisticDetailListAdapter adapter = null;
        if (listView.getAdapter() == null) {
            adapter = new StatisticDetailListAdapter(this);
            listView.setAdapter(adapter);
        } else {
            ListAdapter tempAdapter = listView.getAdapter();
            if (tempAdapter instanceof HeaderViewListAdapter) {
                adapter = (StatisticDetailListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else if (tempAdapter instanceof StatisticDetailListAdapter) {
                adapter = (StatisticDetailListAdapter) tempAdapter;
            }
        }
        return adapter;
    }


    /**
     * Without a network connection only the no-network view is shown and nothing loads. Otherwise
     * the list scrolls back to the top if it has rows, the content is made visible, and
     * DetailAutoRefreshRunnable is posted 300 ms later.
     */
    public void refresh() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetwork();
        } else {
            // listView.getAdapter() is checked first because getAdapter() would otherwise create
            // and attach a new adapter as a side effect.
            if (listView.getAdapter() != null && getAdapter().getData() != null && getAdapter().getData().size() != 0) {
                listView.setSelection(0);
            }
            if (!isContentVisible()) {
                showContent();
            }
            ptrFrame.postDelayed(new DetailAutoRefreshRunnable(this), 300);
        }
    }

    private boolean isContentVisible() {
        return ptrFrame.getVisibility() == View.VISIBLE;
    }

    /**
     * Performs the request for both actions, reading the action from the args bundle it was
     * created with.
     */
    private static class DetailLoader extends AsyncDataLoader {
        private StatisticsApi api = new StatisticsApi();
        private Bundle args;

        public DetailLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public DetailLoadResult loadData() {
            int actionType = args.getInt(LOAD_ACTION_KEY);
            // A refresh empties the paging cursor and moves the end time to now in milliseconds,
            // so the request starts from the first page up to the current moment.
            if (actionType == ACTION_REFRESH) {
                detailBean.setCOUNTTIME("");
                detailBean.setSID("");
                detailBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
            }
            DetailLoadResult result = new DetailLoadResult();
            result.setActionType(actionType);
            result.setData(api.getStatisticsDetailList(detailBean));
            return result;
        }

        @Override
        public void onResult(Object data) {

        }
    }

    /**
     * Carries the response back to onLoadFinished with the action that produced it, since one
     * callback handles both refresh and load-more results.
     */
    public static class DetailLoadResult {
        private DataWithError<StatisticsDetailListOutBean> data;
        private int actionType;

        public DataWithError<StatisticsDetailListOutBean> getData() {
            return data;
        }

        public void setData(DataWithError<StatisticsDetailListOutBean> data) {
            this.data = data;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }
    }
}
