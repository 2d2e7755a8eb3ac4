/*
 * Lists statistics rows for the filters passed in by the launching screen, with pull-to-refresh,
 * auto-load-more, an anonymous-client count and a permission check before opening
 * StatisticDetailListActivity. One onCreateLoader and one onLoadFinished serve three actions, told
 * apart by the action code in the args and in the returned ListLoadResult. Refresh and load-more
 * use StatisticsListLoader, and a row tap uses PermissionLoader. The query bean sits in a static
 * field that the loader changes for paging, and when a permitted row is opened its filters and
 * page size are copied into the detail bean.
 */
package com.vellevan.laikeyi.mainframe.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.AsyncDataLoader;
import com.vellevan.laikeyi.DialogCustomNoTitleLoaderActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsDetailListBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsListBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsListItemBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsListOutBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class StatisticListActivity extends DialogCustomNoTitleLoaderActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AutoLoadListener {

    /**
     * Action codes; the load-more and permission codes also serve as loader ids, so each of those
     * actions has its own loader in the LoaderManager.
     */
    private static final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD_MORE = 2;
    private final int ACTION_PERMISSION = 3;
    private static final String LOAD_ACTION_KEY = "LOAD_ACTION";
    /**
     * Bundle key that carries the tapped row's position through PermissionLoader into the result.
     */
    private static String POSITION_KEY = "POSITION";
    PtrClassicFrameLayout ptrFrame;
    private TextView titleView;
    /**
     * Shows the anonymous-client total from each list response; it is hidden on the
     * product-inquiry screen.
     */
    private TextView unknownClientView;
    private View noNetworkView;
    private View emptyView;
    AutoLoadListView listView;
    /**
     * Query bean shared with the static StatisticsListLoader, which writes the paging cursor and
     * end time into it before a refresh request.
     */
    private static StatisticsListBean listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_list);
        MyApplication.getInstance().addActivity(this);
        initViews();
    }

    private void initViews() {
        unknownClientView = (TextView) findViewById(R.id.tv_unkonw_client);
        Bundle bundle = getIntent().getBundleExtra(AppConstants.EXTRA_STATISTICS_LIST_BUNDLE);
        String title = bundle.getString(AppConstants.EXTRA_TITLE);
        // The title decides whether the anonymous-client count is shown, and it must be present in
        // the bundle because equals is called on it.
        if (title.equals(getString(R.string.Product_Inquiry))) {
            unknownClientView.setVisibility(View.GONE);
        } else {
            unknownClientView.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        listBean = bundle.getParcelable(AppConstants.EXTRA_STATISTICS_LIST_BEAN);
        // The page size is fixed at 40 rows; onLoadFinished uses the same number to judge whether
        // more pages may exist, and the value is passed on to the detail screen.
        listBean.setPAGESIZE(String.valueOf(40));
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView = (AutoLoadListView) findViewById(R.id.lv_statistic);
        noNetworkView = findViewById(R.id.internet_no_used_llyt);
        emptyView = findViewById(R.id.data_is_empty_llyt);
        listView = (AutoLoadListView) findViewById(R.id.lv_statistic);
        listView.setOnItemClickListener(this);
        listView.setAutoLoadListener(this);
        findViewById(R.id.internet_retry).setOnClickListener(this);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new ListRefreshHandler(this));
        refresh();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        // The action in args picks the loader class; an action outside the three codes yields a
        // null loader.
        int actionType = args.getInt(LOAD_ACTION_KEY);
        if (actionType == ACTION_PERMISSION) {
            loader = new PermissionLoader(this, args);
        } else if (actionType == ACTION_LOAD_MORE | actionType == ACTION_REFRESH) {
            loader = new StatisticsListLoader(this, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        ListLoadResult result = (ListLoadResult) data;
        int actionType = result.getActionType();
        if (actionType == ACTION_PERMISSION) {
            DataWithError<Integer> permissionData = result.getPermissionData();
            // A failed permission request is dropped without a message, and this branch leaves the
            // refresh indicators untouched.
            if (permissionData.getJniResultStatus().getStatus() == 0) {
                List<Integer> permission = permissionData.getDataList();
                // Permission 4 is required to open the detail list
                if (permission.contains(4)) {
                    int position = result.getPosition();
                    List<StatisticsListItemBean> outBeans = getAdapter().getData();
                    // The position saved at tap time indexes the adapter's current rows, so the
                    // detail request uses that row's company id and name.
                    StatisticsListItemBean outBean = outBeans.get(position);
                    // The detail query reuses the list's operation set, time range and page size,
                    // narrows to the tapped company, and starts its cursor at that row's
                    // MAXACCESSTIME.
                    StatisticsDetailListBean detailBean = new StatisticsDetailListBean();
                    detailBean.setOPERATIONSET(listBean.getOPERATIONSET());
                    detailBean.setSTARTTIME(listBean.getSTARTTIME());
                    detailBean.setENDTIME(listBean.getENDTIME());
                    detailBean.setCOMPID(outBean.getCOMPID());
                    detailBean.setCOMPNM(outBean.getCOMPNM());
                    detailBean.setPAGESIZE(listBean.getPAGESIZE());
                    detailBean.setCOUNTTIME(outBean.getMAXACCESSTIME());
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.EXTRA_TITLE, outBean.getCOMPNM());
                    bundle.putParcelable(AppConstants.EXTRA_STATISTICS_DETAIL_BEAN, detailBean);
                    Intent intent = new Intent(this, StatisticDetailListActivity.class);
                    intent.putExtra(AppConstants.EXTRA_STATISTICS_DETAIL_BUNDLE, bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "抱歉！您未开通权限，无法查看。", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (actionType == ACTION_LOAD_MORE | actionType == ACTION_REFRESH) {
            DataWithError<StatisticsListOutBean> listData = result.getList();
            if (listData.getJniResultStatus().getStatus() == 0) {
                List<StatisticsListOutBean> outTemp = listData.getDataList();
                List<StatisticsListItemBean> datas = null;
                if (outTemp != null && outTemp.size() != 0) {
                    // Only the first element of the response is read; it carries the anonymous
                    // total and, in getDATA, the page of rows.
                    StatisticsListOutBean out = outTemp.get(0);
                    String unknown = out.getTOTALANONNUM();
                    if (!TextUtils.isEmpty(unknown)) {
                        // Counts above 999 are capped in the label, so "1500" shows 999+ and "42"
                        // shows 42. An empty value leaves the earlier text.
                        if (Integer.parseInt(unknown) > 999) {
                            unknownClientView.setText("匿名客户：999+");
                        } else {
                            unknownClientView.setText("匿名客户：" + unknown);
                        }
                    }
                    datas = out.getDATA();
                    // Rows change only when the page has items, so a refresh that returns no rows
                    // leaves the earlier rows on screen, and the empty check below decides the
                    // view.
                    if (datas != null && datas.size() != 0) {
                        StatisticListAdapter adapter = getAdapter();
                        if (actionType == ACTION_REFRESH) {
                            // Destroying the load-more loader keeps a page requested before this
                            // refresh from being appended to the new rows.
                            getLoaderManager().destroyLoader(ACTION_LOAD_MORE);
                            adapter.setData(datas);
                        } else if (actionType == ACTION_LOAD_MORE) {
                            adapter.addData(datas);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // A full page means more items may follow
                if (datas != null && datas.size() >= 40) {
                    // A page of 40 rows keeps the footer so scrolling can call loadMore; a page of
                    // 12 rows, or no rows at all, hides it.
                    listView.showFooter();
                } else {
                    listView.hideFooter();
                }
                // The empty view appears only when the response had no rows, whether the list was
                // missing or empty, and the adapter is empty too.
                if (datas == null && getAdapter().getData().size() == 0) {
                    showEmpty();
                } else if (datas != null && datas.size() == 0 && getAdapter().getData().size() == 0) {
                    showEmpty();
                }
            } else {
                Toast.makeText(this, listData.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
            // Both indicators stop after success or error, so neither the pull header nor the
            // footer keeps spinning.
            ptrFrame.refreshComplete();
            listView.finishLoading();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Permissions are fetched anew on each tap; restartLoader replaces any earlier permission
        // request, so only the latest tap's position is used.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Bundle args = new Bundle();
            args.putInt(LOAD_ACTION_KEY, ACTION_PERMISSION);
            args.putInt(POSITION_KEY, position);
            getLoaderManager().restartLoader(ACTION_PERMISSION, args, this);
        } else {
            Toast.makeText(this, "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadMore() {
        Bundle args = new Bundle();
        StatisticListAdapter adapter = getAdapter();
        // The last row's MAXACCESSTIME becomes the paging cursor in the shared bean, so the
        // adapter must hold at least one row here.
        StatisticsListItemBean lastItem = adapter.getItemAt(adapter.getCount() - 1);
        listBean.setCOUNTTIME(lastItem.getMAXACCESSTIME());
        args.putInt(LOAD_ACTION_KEY, ACTION_LOAD_MORE);
        getLoaderManager().restartLoader(ACTION_LOAD_MORE, args, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showContent();
                    // The content view is shown first, and ListRetryRunnable is posted on the
                    // refresh frame 300 ms later.
                    ptrFrame.postDelayed(new ListRetryRunnable(this), 300);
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
     * or footer views wraps its adapter in a HeaderViewListAdapter, so that wrapper is unwrapped;
     * an adapter of any other type yields null.
     */
    private StatisticListAdapter getAdapter() {
        StatisticListAdapter adapter = null;
        if (listView.getAdapter() == null) {
            adapter = new StatisticListAdapter(this);
            listView.setAdapter(adapter);
        } else {
            ListAdapter tempAdapter = listView.getAdapter();
            if (tempAdapter instanceof HeaderViewListAdapter) {
                adapter = (StatisticListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else if (tempAdapter instanceof StatisticListAdapter) {
                adapter = (StatisticListAdapter) tempAdapter;
            }
        }
        return adapter;
    }


    /**
     * Without a network connection only the no-network view is shown. Otherwise the list scrolls
     * to the top if it has rows, the content is made visible, and ListAutoRefreshRunnable is
     * posted 300 ms later.
     */
    public void refresh() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetwork();
        } else {
            // listView.getAdapter() is checked first because getAdapter() would otherwise create
            // and attach an adapter as a side effect.
            if (listView.getAdapter() != null && getAdapter().getData() != null && getAdapter().getData().size() != 0) {
                listView.setSelection(0);
            }
            if (!isContentVisible()) {
                showContent();
            }
            ptrFrame.postDelayed(new ListAutoRefreshRunnable(this), 300);
        }
    }

    private boolean isContentVisible() {
        return ptrFrame.getVisibility() == View.VISIBLE;
    }

    private static class StatisticsListLoader extends AsyncDataLoader {
        private StatisticsApi api = new StatisticsApi();
        private Bundle args;

        public StatisticsListLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public ListLoadResult loadData() {
            int actionType = args.getInt(LOAD_ACTION_KEY);
            // A refresh clears the cursor and sets the end time to now in milliseconds; a
            // load-more keeps the cursor that loadMore wrote.
            if (actionType == ACTION_REFRESH) {
                listBean.setCOUNTTIME("");
                listBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
            }
            ListLoadResult result = new ListLoadResult();
            result.setActionType(actionType);
            result.setList(api.getStatisticsList(listBean));
            return result;
        }

        @Override
        public void onResult(Object data) {

        }
    }

    /**
     * Fetches the signed-in user's permission codes and passes the action and tapped position
     * through to the result.
     */
    private static class PermissionLoader extends AsyncDataLoader {
        private StatisticsApi api = new StatisticsApi();
        private Bundle args;

        public PermissionLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public ListLoadResult loadData() {
            int actionType = args.getInt(LOAD_ACTION_KEY);
            int position = args.getInt(POSITION_KEY);
            ListLoadResult result = new ListLoadResult();
            result.setActionType(actionType);
            result.setPosition(position);
            // A logged-in user must be set in MyApplication; its USERID is the only input to the
            // permission request.
            String userid = MyApplication.getInstance().getUser().getUSERID();
            result.setPermissionData(api.getUserPermissions(userid));
            return result;
        }

        @Override
        public void onResult(Object data) {
        }
    }

    /**
     * One result type serves all three actions: list data is filled for refresh and load-more,
     * permission data and position for a row tap. getList/setList and getListData/setListData read
     * and write the same field.
     */
    public static class ListLoadResult {
        private DataWithError<StatisticsListOutBean> listData;
        private DataWithError<Integer> permissionData;
        private int actionType;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public DataWithError<StatisticsListOutBean> getListData() {
            return listData;
        }

        public void setListData(DataWithError<StatisticsListOutBean> listData) {
            this.listData = listData;
        }

        public DataWithError<Integer> getPermissionData() {
            return permissionData;
        }

        public void setPermissionData(DataWithError<Integer> permissionData) {
            this.permissionData = permissionData;
        }

        public DataWithError<StatisticsListOutBean> getList() {
            return listData;
        }

        public void setList(DataWithError<StatisticsListOutBean> list) {
            this.listData = list;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }
    }
}
