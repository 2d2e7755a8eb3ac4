/*
 * Shows a pull-to-refresh, auto-paging list of AppOneKeyBroadcastBean items and opens
 * LkyShareActivity for the tapped item. Data arrives through the support LoaderManager. onLoadMore
 * restarts a LoderDataTask with a Bundle holding an updateAction bit field. The loader fetches a
 * page from ProductApiClient, and onLoadFinished hands its LoadResult to onDataLoaded. There bit 2
 * replaces the adapter's rows and bit 1 appends to them. Three sibling layouts (the refresh frame,
 * the empty view and the no-network view) are switched so that only one is visible at a time.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.AppOneKeyBroadcastBean;
import com.vellevan.laikeyi.appendplug.share.LkyShareActivity;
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

public class ClientShareFragment extends LoaderFragment implements View.OnClickListener,AdapterView.OnItemClickListener,AutoLoadListener {

    /**
     * Pull-to-refresh container around listView. It is hidden by showNoNetwork and showEmpty, and
     * refreshComplete is called on it after every load result.
     */
    PtrClassicFrameLayout ptrFrame;
    AutoLoadListView listView;
    private View noNetworkLayout;
    private View emptyLayout;

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onDataLoaded(loader, (LoadResult)o);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout's root params are not resolved
        // against the container passed in.
        View view=View.inflate(getActivity(), R.layout.fragment_client_share, null);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        listView= (AutoLoadListView) view.findViewById(R.id.onekeybroadcast_pulltr_listview);
        listView.setAutoLoadListener(this);
        listView.setOnItemClickListener(this);
        emptyLayout=view.findViewById(R.id.data_is_empty_llyt);
        noNetworkLayout=view.findViewById(R.id.internet_no_used_llyt);
        Button button= (Button) view.findViewById(R.id.internet_retry);
        button.setOnClickListener(this);
        ptrFrame= (PtrClassicFrameLayout) view.findViewById(R.id.onekeybroadcast_pulltr);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new FragmentPullRefreshHandler(this));
        // The first load is posted 300 ms later instead of run here, so it runs on the UI thread
        // after onCreateView has returned.
        ptrFrame.postDelayed(new FragmentInitialLoadTask(this), 300);
    }

    @Override
    public Loader<LoadResult> onCreateLoader(int i, Bundle bundle) {
        // A new loader is built from the Bundle on each restart, so that Bundle is the loader's
        // only input.
        return new LoderDataTask(getActivity(), bundle);
    }

    /**
     * Status 0 is the success path. Any other status shows the getERRORDESC text in an error
     * dialog and leaves the rows as they are. The two calls at the end run in both cases, so the
     * pull refresh and the list's loading state are always ended.
     */
    public void onDataLoaded(Loader<LoadResult> loader, LoadResult result) {
        DataWithError<AppOneKeyBroadcastBean> dataWithError = result.getResult();
        if (dataWithError.getJniResultStatus().getStatus() == 0) {
            List<AppOneKeyBroadcastBean> dataList = dataWithError.getDataList();
            int action = result.getAction();
            // action & 3 is nonzero when bit 1 (append) or bit 2 (replace) is set, and replace
            // wins if both are set. For example, action 2 with 40 beans replaces the list and
            // shows the footer, while action 1 with 12 beans appends them and hides it.
            if ((action & 3) > 0) {
                ShareListAdapter adapter = ensureAdapter();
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
            // The empty view appears only when this page is empty and the adapter also holds no
            // rows, so an empty next page after earlier rows keeps the list visible.
            if (dataList != null && dataList.size() == 0) {
                if (ensureAdapter().getData().size() == 0) {
                    showEmpty();
                }
            }
        } else {
            ConfirmDialog2.getInstance().showErrorDialog(getActivity(), dataWithError.getJniResultStatus().getERRORDESC());
        }
        ptrFrame.refreshComplete();
        listView.finishLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
    @Override
    public void onLoadMore() {
        // Bit 1 asks the loader for the page that follows the current last row. For example, with
        // 40 rows the offset is 40 and the bean at index 39 is sent as the anchor under "data".
        Bundle bundle=new Bundle();
        bundle.putInt("updateAction", 1);
        ShareListAdapter adapter=ensureAdapter();
        bundle.putInt("offset",adapter.getCount());
        bundle.putParcelable("data", adapter.getBean(adapter.getCount() - 1));
        // restartLoader replaces any existing loader for LOADER_CLIENT_SHARE with a new one that
        // onCreateLoader builds from this Bundle, and the result returns to this fragment's
        // onLoadFinished.
        getActivity().getSupportLoaderManager().restartLoader(AppConstants.LOADER_CLIENT_SHARE, bundle, this);
    }
    /**
     * Returns the ShareListAdapter behind listView, creating and attaching an empty one on first
     * use. Once a ListView has header or footer views it wraps its adapter in a
     * HeaderViewListAdapter, so that case is unwrapped; any other adapter type yields null.
     */
    private ShareListAdapter ensureAdapter() {
        ShareListAdapter adapter=null;
        if(listView.getAdapter()==null){
            adapter=new ShareListAdapter(getActivity(),new ArrayList<AppOneKeyBroadcastBean>());
            listView.setAdapter(adapter);
        }else{
            ListAdapter listAdapter=listView.getAdapter();
            if(listAdapter instanceof HeaderViewListAdapter){
                adapter=(ShareListAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
            }else if(listAdapter instanceof ShareListAdapter){
                adapter=(ShareListAdapter)listAdapter;
            }
        }
        return adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is used directly as the adapter index.
        AppOneKeyBroadcastBean target=ensureAdapter().getBean(i);
        Intent intent=new Intent();
        // The share type and the tapped bean (under "data") are the extras handed to
        // LkyShareActivity.
        intent.putExtra(AppConstants.EXTRA_SHARE_TYPE,AppConstants.SHARE_TYPE_CLIENT);
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",target);
        intent.putExtras(bundle);
        intent.setClass(getActivity(),LkyShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry:
                // Retry switches back to the list and schedules FragmentRetryTask only when a
                // network is available. Otherwise a short toast asks the user to check the
                // connection.
                if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
                    showList();
                    ptrFrame.postDelayed(new FragmentRetryTask(this),
                            300);
                } else {
                    Toast.makeText(
                            getActivity(),
                            "抱歉，网络无法连接，请检查网络后重试！",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }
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
     * Pairs a fetched DataWithError page with the updateAction bits it was requested with, so
     * onDataLoaded knows whether to replace or append.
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
     * Turns the restart Bundle into a single ProductApiClient request. "updateAction" is 0 when
     * missing, and "data" and "offset" are read only when present.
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
         * Bit 2 requests the first page with a null anchor; otherwise bit 1 requests the page
         * after lastBean. The action is copied into the result unchanged, so onDataLoaded sees the
         * same bits that were requested.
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
}
