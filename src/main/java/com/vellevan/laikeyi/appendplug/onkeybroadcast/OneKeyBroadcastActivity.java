/*
 * Standalone screen that lists AppOneKeyBroadcastBean items with pull-to-refresh and auto paging,
 * and opens LkyShareActivity for a tapped item. onCreate resets the shared static
 * ProductApiClient.requestOffset, then initViews wires up the list, the retry button and the
 * refresh frame and schedules the first load. Paging runs through the LoaderManager: onLoadMore
 * restarts a LoderDataTask with an updateAction Bundle, and its LoadResult comes back through
 * onLoadFinished to onDataLoaded. onDataLoaded replaces rows (bit 2) or appends them (bit 1), and
 * switches between the list, empty and no-network layouts.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.AppOneKeyBroadcastBean;
import com.vellevan.laikeyi.appendplug.share.LkyShareActivity;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ProductApiClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OneKeyBroadcastActivity extends BaseAppCompatLoadActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AutoLoadListener {

    /**
     * Pull-to-refresh frame. refreshComplete is called on it after every load result, whether it
     * succeeded or failed.
     */
    PtrClassicFrameLayout ptrFrame;
    AutoLoadListView listView;
    private View noNetworkLayout;
    private View emptyLayout;

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onDataLoaded(loader, (LoadResult) o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekeybroadcast);
        // Registers this activity with the application object.
        MyApplication.getInstance().addActivity(this);
        // requestOffset is static, so every ProductApiClient shares it. It is reset to 0 here,
        // before initViews schedules the first load.
        ProductApiClient.requestOffset = 0;
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolbar);
        // Uses the toolbar's own title TextView and back icon. Clicks on the back icon reach
        // onClick, which finishes the activity.
        initToolbar(toolbar);
        initViews();
    }

    private void initToolbar(Toolbar toolbar){
        TextView textView= (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("留言");
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initActionBar(){
        ActionBar actionBar=getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        TextView customView=(TextView)actionBar.getCustomView();
        customView.setTextColor(Color.BLACK);
        customView.setText(R.string.znybbroadcast);
    }

    private void initViews(){
        listView= (AutoLoadListView) findViewById(R.id.onekeybroadcast_pulltr_listview);
        listView.setAutoLoadListener(this);
        listView.setOnItemClickListener(this);
        emptyLayout=findViewById(R.id.data_is_empty_llyt);
        noNetworkLayout=findViewById(R.id.internet_no_used_llyt);
        Button button= (Button) findViewById(R.id.internet_retry);
        button.setOnClickListener(this);
        ptrFrame= (PtrClassicFrameLayout) findViewById(R.id.onekeybroadcast_pulltr);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PullRefreshHandler(this));
        // The first load runs 300 ms after setup. It is posted through the frame so it runs on the
        // UI thread after onCreate returns.
        ptrFrame.postDelayed(new InitialLoadTask(this), 300);
    }

    @Override
    public Loader<LoadResult> onCreateLoader(int i, Bundle bundle) {
        // Builds the loader from the Bundle given to restartLoader; that Bundle is its only input.
        return new LoderDataTask(this, bundle);
    }

    /**
     * Success is status 0. Any other status shows getERRORDESC in a ConfirmDialog2 error dialog
     * and keeps the current rows. The two calls at the end run in both cases, so the pull refresh
     * and the list's loading state always end.
     */
    public void onDataLoaded(Loader<LoadResult> loader, LoadResult result) {
        DataWithError<AppOneKeyBroadcastBean> dataWithError = result.getResult();
        if (dataWithError.getJniResultStatus().getStatus() == 0) {
            List<AppOneKeyBroadcastBean> dataList = dataWithError.getDataList();
            int action = result.getAction();
            // Bit 2 replaces the rows and bit 1 appends them; if both are set, bit 2 wins. For
            // example, a refresh returning 40 beans replaces the list and shows the footer, while
            // a next page of 7 beans is appended and the footer is hidden.
            if ((action & 3) > 0) {
                BroadcastListAdapter adapter = getBroadcastAdapter();
                if ((action & 2) > 0) {
                    adapter.setData(dataList);
                } else if ((action & 1) > 0) {
                    adapter.addData(dataList);
                }
                adapter.notifyDataSetChanged();
                // a full page means more items may follow
                if(dataList!=null&&dataList.size()>= 40){
                    listView.showFooter();
                } else {
                    listView.hideFooter();
                }
            }
            // The empty view is shown only when this page is empty and the adapter holds no rows
            // at all. An empty next page after earlier rows leaves the list visible.
            if (dataList != null && dataList.size() == 0) {
                if (getBroadcastAdapter().getData().size() == 0) {
                    showEmpty();
                }
            }
        } else {
            ConfirmDialog2.getInstance().showErrorDialog(this, dataWithError.getJniResultStatus().getERRORDESC());
        }
        ptrFrame.refreshComplete();
        listView.finishLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Hides the list frame and the empty view, so that only the no-network view is visible.
     */
    final void showNoNetwork() {
        ptrFrame.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showList() {
        noNetworkLayout.setVisibility(View.GONE);
        ptrFrame.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        noNetworkLayout.setVisibility(View.GONE);
        ptrFrame.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Carries a fetched page together with the updateAction bits it was requested with.
     */
    public static class LoadResult {
        private DataWithError<AppOneKeyBroadcastBean> result;
        private int action;
        public DataWithError<AppOneKeyBroadcastBean> getResult() {
            return result;
        }

        public void setResult(DataWithError<AppOneKeyBroadcastBean> result) {
            this.result = result;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }



    /**
     * Builds one request from the restart Bundle. "updateAction" defaults to 0, and the anchor
     * bean under "data" and the "offset" are each read only if present.
     */
    public static class LoderDataTask extends DataListLoader {

        private int updateAction;
        private int offset;
        private AppOneKeyBroadcastBean lastBean;

        private ProductApiClient dataStore = new ProductApiClient();

        @Override
        public Object loadData() {
            return buildResult();
        }

        @Override
        public void releaseData(Object o) {
            deliverData((LoadResult) o);
        }

        public LoderDataTask(Context context, Bundle bundle) {
            super(context);
            updateAction = bundle.getInt("updateAction");
            if (bundle.containsKey("data")) {
                lastBean = bundle.getParcelable("data");
            }
            if (bundle.containsKey("offset")) {
                offset = bundle.getInt("offset");
            }
        }

        /**
         * Bit 2 asks for the first page with a null anchor; otherwise bit 1 asks for the page
         * after lastBean. The action bits are copied into the result unchanged, so onDataLoaded
         * can choose between replacing and appending.
         */
        public LoadResult buildResult() {
            LoadResult result = new LoadResult();
            if ((updateAction & 2) > 0) {
                // first page
                result.setResult(dataStore.loadBroadcastList((AppOneKeyBroadcastBean) null));
            } else if ((updateAction & 1) > 0) {
                // next page after the last loaded item
                result.setResult(dataStore.loadBroadcastList(lastBean));
            }
            result.setAction(updateAction);
            return result;
        }

        public void deliverData(LoadResult result) {

        }
    }
    @Override
    public void onLoadMore() {
        Bundle bundle=new Bundle();
        // Bit 1 means append after the current last row. For example, with 80 rows the offset is
        // 80 and the bean at index 79 becomes the anchor.
        bundle.putInt("updateAction", 1);
        BroadcastListAdapter adapter=getBroadcastAdapter();
        bundle.putInt("offset",adapter.getCount());
        bundle.putParcelable("data", adapter.getBean(adapter.getCount() - 1));
        // restartLoader replaces any existing LOADER_ONE_KEY_BROADCAST loader with a new one that
        // onCreateLoader builds from this Bundle.
        getSupportLoaderManager().restartLoader(AppConstants.LOADER_ONE_KEY_BROADCAST, bundle, this);
    }

    /**
     * Returns the BroadcastListAdapter behind listView, creating and attaching an empty one on the
     * first call. A ListView with header or footer views wraps its adapter in a
     * HeaderViewListAdapter, so that case is unwrapped; any other adapter type returns null.
     */
    private BroadcastListAdapter getBroadcastAdapter() {
        BroadcastListAdapter adapter=null;
        if(listView.getAdapter()==null){
            adapter=new BroadcastListAdapter(this,new ArrayList<AppOneKeyBroadcastBean>());
            listView.setAdapter(adapter);
        }else{
            ListAdapter listAdapter=listView.getAdapter();
            if(listAdapter instanceof HeaderViewListAdapter){
                adapter=(BroadcastListAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
            }else if(listAdapter instanceof BroadcastListAdapter){
                adapter=(BroadcastListAdapter)listAdapter;
            }
        }
        return adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry:
                // Retry returns to the list and schedules RetryLoadTask 300 ms later only when a
                // network is available. Otherwise a short toast asks the user to check the
                // connection and try again.
                if (NetworkUtils.isNetworkAvailable((Context) this)) {
                    showList();
                    ptrFrame.postDelayed(new RetryLoadTask(this),
                            300);
                } else {
                    Toast.makeText(
                            this,
                            "抱歉，网络无法连接，请检查网络后重试！",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is used directly as the adapter index. The bean is passed to LkyShareActivity
        // under "data", and no share type extra is added here.
        AppOneKeyBroadcastBean  target=getBroadcastAdapter().getBean(i);
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",target);
        intent.putExtras(bundle);
        intent.setClass(this,LkyShareActivity.class);
        startActivity(intent);

    }
}
