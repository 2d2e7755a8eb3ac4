/*
 * Shows one date range of consult records in a pull-to-refresh list with automatic paging, and
 * switches between content, empty and no-network views. initParams reads the range from the
 * arguments and builds a shared query bean covering the start of the range up to now, with a page
 * size of 40, plus a loader id. Load-more restarts that loader with a bundle holding the query
 * under "data" and a merge flag under "updateAction", while refresh and retry are posted as
 * runnables 300 ms later. ConsultRefreshLoader runs the query through ConsultDataClient and wraps
 * the response in a ConsultResult. handleLoadResult then replaces or appends rows, toggles the
 * load-more footer and ends both loading indicators.
 */
package com.vellevan.laikeyi.mainframe.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.client.api.ConsultDataClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.consult.bean.ConsultInBean;
import com.vellevan.laikeyi.mainframe.consult.bean.ConsultOutBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.util.TimeUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ConsultListFragment extends LoaderFragment<ConsultListFragment.ConsultResult>
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        AutoLoadListener {

    /**
     * 暂无网络
     */
    private View noNetworkLayout;
    /**
     * 暂无数据
     */
    private View emptyLayout;

    /**
     * Reports back to this fragment through onLoadMore and onItemClick; handleLoadResult shows or
     * hides its footer and ends its loading state after every result.
     */
    AutoLoadListView listView;
    /**
     * Used as the key for the last-update time and wrapped by ConsultPtrHandler; refreshComplete
     * is called on it after every load result, whether it succeeded or failed.
     */
    PtrClassicFrameLayout refreshLayout;
    /**
     * One of 年, 月 or 周 from the CONSULT_DATE argument; it chooses both the query start time and
     * loaderId.
     */
    private String dateType;
    /**
     * 42, 41 or 40 for 年, 月 or 周; it stays 0 if the range string matches none of them.
     */
    private int loaderId;


    /**
     * Hands every finished load to handleLoadResult.
     */
    @Override
    public void onLoadFinished(Loader<ConsultResult> loader, ConsultResult data) {
        this.handleLoadResult(loader, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs here because it looks up views in this freshly inflated layout and may
        // start the first refresh.
        View view = inflater.inflate(R.layout.fragment_classic_header_with_list_view, null);
        initViews(view);

        return view;
    }


    private void initViews(View view) {

        // Runs first so that queryBean and loaderId exist before refreshData below can be reached.
        this.initParams();

        noNetworkLayout = view.findViewById(R.id.internet_no_used_llyt);
        emptyLayout = view.findViewById(R.id.data_is_empty_llyt);
        listView = (AutoLoadListView) view.findViewById(R.id.fragment_classic_pulltr_listview);
        listView.setOnItemClickListener(this);
        listView.setAutoLoadListener(this);
        view.findViewById(R.id.internet_retry).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new ConsultPtrHandler(this));
        // The parent consult fragment, found by the MESSAGE string tag, holds a loaded flag; only
        // when it reports not loaded does this call set the flag and start a refresh.
        ConsultFragment consultFragment = (ConsultFragment) this.getFragmentManager().findFragmentByTag(getString(R.string.MESSAGE));
        if (!consultFragment.hasLoaded()) {
            consultFragment.markLoaded();
            refreshData();
        }
    }

    /**
     * Shared request state: built once by initParams and changed in place by onLoadMore, which
     * writes the last row's ID into it before each page request.
     */
    ConsultInBean queryBean;

    private void initParams() {
        dateType = getArguments().getString("CONSULT_DATE");
        queryBean = new ConsultInBean();
        // 40 rows per page; handleLoadResult uses the same 40 to decide whether to offer loading
        // more.
        queryBean.setPAGESIZE(String.valueOf(40));
        queryBean.setCURRENTPAGE("1");
        // The query window ends when the params are built; for example a 周 tab covers the span
        // from TimeUtils' week start up to that instant, and this end is not moved later.
        queryBean.setADDETIME(String.valueOf(System.currentTimeMillis()));
        if (dateType.equals("年")) {//年
            queryBean.setADDSTIME(String.valueOf(TimeUtils.getYearStartTime()));
            loaderId = 42;
        } else if (dateType.equals("月")) {//月
            queryBean.setADDSTIME(String.valueOf(TimeUtils.getMonthStartTime()));
            loaderId = 41;
        } else if (dateType.equals("周")) {//周
            queryBean.setADDSTIME(String.valueOf(TimeUtils.getWeekStartTime()));
            loaderId = 40;
        }
    }

    /**
     * Returns the list's ConsultAdapter, creating and installing one on first use. Once the list
     * has header or footer views, ListView.getAdapter returns a HeaderViewListAdapter wrapping it,
     * so the inner adapter is unwrapped. Any other adapter type yields null.
     */
    private ConsultAdapter getConsultAdapter() {
        ConsultAdapter adapter = null;
        if (listView.getAdapter() == null) {
            adapter = new ConsultAdapter(getActivity());
            listView.setAdapter(adapter);
        } else {
            ListAdapter inners = listView.getAdapter();
            if (inners instanceof HeaderViewListAdapter) {
                adapter = (ConsultAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else if (inners instanceof ConsultAdapter) {
                adapter = (ConsultAdapter) inners;
            }
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Ignores id; args must carry the query under "data" and the merge flag under "updateAction",
     * as onLoadMore builds them.
     */
    @Override
    public Loader<ConsultListFragment.ConsultResult> onCreateLoader(int id, Bundle args) {
        return new ConsultListFragment.ConsultRefreshLoader(getActivity(), args);
    }


    public void handleLoadResult(Loader<ConsultListFragment.ConsultResult> loader, ConsultListFragment.ConsultResult data) {
        DataWithError<ConsultOutBean> result = data.getData();
        // Status 0 is success; any other status only toasts ERRORDESC and leaves the current rows
        // as they are.
        if (result.getJniResultStatus().getStatus() == 0) {
            List<ConsultOutBean> rs = result.getDataList();
            ConsultAdapter adapter = getConsultAdapter();
            int action = data.getAction();
            // bit 2: replace the list, bit 1: append to it
            if ((action & 3) > 0) {
                // When both bits are set, as in action 3, replace wins and append is skipped;
                // action 0 leaves the rows untouched.
                if ((action & 2) > 0) {
                    adapter.replaceData(rs);
                } else if ((action & 1) > 0) {
                    adapter.appendData(rs);
                }
                adapter.notifyDataSetChanged();

                // A full page suggests more rows may exist: 40 rows shows the footer, while 39
                // rows or a null list hides it.
                if (rs != null && rs.size() >= 40) {//自动设置加载更多
                    listView.showFooter();
                } else {
                    listView.hideFooter();
                }
            }

            // Needs the adapter's whole list to be empty, not just this response, so an empty
            // appended page keeps the existing rows on screen.
            if (rs != null && rs.size() == 0 && getConsultAdapter().getDataList().size() == 0) {//显示暂无数据
                showEmpty();
            }
        } else {
            Toast.makeText(getActivity(), result.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
        }

        // Reached on success and failure alike, so both the pull header and the list's load-more
        // state are ended whatever the outcome.
        refreshLayout.refreshComplete();
        listView.finishLoading();
    }


    /**
     * Pairs a server response with the updateAction flag from the request bundle, so
     * handleLoadResult knows whether to replace or append.
     */
    public static class ConsultResult {
        private int action;

        private DataWithError<ConsultOutBean> data;


        public DataWithError<ConsultOutBean> getData() {
            return data;
        }

        public void setData(DataWithError<ConsultOutBean> data) {
            this.data = data;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }

    @Override
    public void onLoaderReset(Loader<ConsultListFragment.ConsultResult> loader) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry://内容页面点击重试按钮
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showContent();
                    // Content is shown before the retry is posted 300 ms later on the refresh
                    // layout; without network the no-network view stays up.
                    refreshLayout.postDelayed(new RetryRunnable(this), 300L);
                } else {
                    Toast.makeText(getActivity(), "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs one consult query taken from its args bundle and wraps the response together with the
     * request's merge flag.
     */
    public static class ConsultRefreshLoader extends DataListLoader<ConsultListFragment.ConsultResult> {

        /**
         * Replaced by the constructor's argument.
         */
        private Bundle args = new Bundle();
        private ConsultDataClient client = new ConsultDataClient();


        public ConsultRefreshLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public ConsultListFragment.ConsultResult loadData() {
            // Reads the query built by the fragment; a missing updateAction reads as 0, which
            // makes handleLoadResult leave the rows unchanged.
            ConsultInBean queryBean = this.args.getParcelable("data");
            ConsultListFragment.ConsultResult result = new ConsultListFragment.ConsultResult();
            result.setData(client.queryConsultList(queryBean));
            result.setAction(this.args.getInt("updateAction"));
            return result;
        }

        @Override
        public void deliverData(ConsultResult data) {
        }
    }


    /**
     * Requests the next page: the last row's ID goes into the shared queryBean as the paging
     * reference, and action 1 makes the result append. This relies on the adapter holding at least
     * one row. restartLoader supersedes any load still running under the same loaderId.
     */
    @Override
    public void onLoadMore() {
        Bundle b = new Bundle();
        ConsultAdapter adapter = getConsultAdapter();
        ConsultOutBean bean = adapter.getBean(adapter.getCount() - 1);
        queryBean.setID(bean.getID());
        b.putParcelable("data", queryBean);
        b.putInt("updateAction", 1);
        this.getLoaderManager().restartLoader(loaderId, b, this);
    }

    /**
     * 显示无网络
     */
    final void showNoNetwork() {
        // Each of the three show methods makes exactly one of the refresh layout, the no-network
        // view and the empty view visible.
        refreshLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 显示content区域，隐藏无网络和空白提示视图
     */
    private void showContent() {
        noNetworkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * content视图是否显示
     */
    private boolean isContentShown() {
        return refreshLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示无数据
     */
    private void showEmpty() {
        noNetworkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ConsultDetailActivity.class);
        // Uses position directly as the adapter index; the bean travels to ConsultDetailActivity
        // as a Parcelable extra.
        ConsultOutBean outBean = getConsultAdapter().getBean(position);
        intent.putExtra(AppConstants.EXTRA_CONSULT_BEAN, outBean);
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Without network only the no-network view is shown and nothing is loaded.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showNoNetwork();
        } else {
            // Scrolls to the top only when the list already has rows; testing getAdapter first
            // keeps getConsultAdapter from creating an adapter just for this check.
            if (listView.getAdapter() != null && getConsultAdapter().getDataList() != null && getConsultAdapter().getDataList().size() != 0) {
                listView.setSelection(0);
            }
            if (!isContentShown()) {
                showContent();
            }
            // The refresh itself runs from RefreshRunnable 300 ms later, posted on the refresh
            // layout.
            refreshLayout.postDelayed(new RefreshRunnable(this), 300L);
        }
    }

}
