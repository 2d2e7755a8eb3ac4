/*
 * Shows a pull-to-refresh, auto-paging list of shared products, loaded in the background through a
 * loader, and opens a tapped product in WebProDetailActivity. A refresh asks the loader with
 * updateAction 2 to replace the list, while loadMore passes 1 together with the last shown product
 * so the next page starts after it. LoderDataTask wraps the API reply and that flag in a
 * ProductShareResult, and handleResult uses the flag to replace or append adapter data. The
 * adapter, created lazily by getListAdapter, is the state both paths share. showLoading, showEmpty
 * and showNoNetwork switch between the list, the empty hint and the network-error hint.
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
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.ProductShareBean;
import com.vellevan.laikeyi.appendplug.webprodetail.WebProDetailActivity;
import com.vellevan.laikeyi.client.api.ProductApiClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;
import com.vellevan.laikeyi.view.OnVisibilityChangedListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : 产品分享模块fragment.</p>
 */
public class ProductShareFragment extends LoaderFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AutoLoadListener, OnVisibilityChangedListener {
    /**
     * Pull-to-refresh container around the list; handleResult calls refreshComplete on it after
     * every result, success or error, to end the refreshing state.
     */
    PtrClassicFrameLayout refreshLayout;
    /**
     * Auto-paging list: it calls loadMore on this fragment, reports its visibility to
     * onVisibilityChanged, and handleResult sets its footer and loading state.
     */
    com.vellevan.laikeyi.view.AutoLoadListView listView;
    //网络异常情况下显示提示语的View
    private View internetErrorView;
    //没有数据显示提示语的View
    private View emptyView;
    //列表向上滚动快捷图片按钮
    private ImageView goTopView;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast holds because onCreateLoader only creates LoderDataTask, whose loadData returns
        // a ProductShareResult.
        handleResult(loader, (ProductShareResult) data);
    }

    /**
     * 初始化layout和View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_product_share, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化页面布局资源(可设置listview的刷新方式)
     *
     * @param view
     */
    private void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_top)).setText("您还没有发布产品！");
        // The empty hint has a single line of text here, so its second text view is hidden.
        view.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        goTopView = (ImageView) view.findViewById(R.id.iv_gotop);
        goTopView.setOnClickListener(this);
        listView = (AutoLoadListView) view.findViewById(R.id.onekeybroadcast_pulltr_listview);
        listView.setAutoLoadListener(this);
        listView.setOnItemClickListener(this);
        // The list reports visibility changes here, and onVisibilityChanged copies them onto the
        // go-to-top button.
        listView.setCheckVisibleListener(this);

        //信息为空时，显示提示语
        emptyView = view.findViewById(R.id.data_is_empty_llyt);
        //无网络时显示提示语
        internetErrorView = view.findViewById(R.id.internet_no_used_llyt);
        ((Button) view.findViewById(R.id.internet_retry)).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.onekeybroadcast_pulltr);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new ProductSharePtrHandler(this));
        // The first load is not started directly but by an AutoRefreshRunnable posted to run 300
        // ms later.
        refreshLayout.postDelayed(new AutoRefreshRunnable(this), 300);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Copies whatever visibility value the list reports straight onto the go-to-top button.
        goTopView.setVisibility(visibility);
    }

    /**
     * 创建加载产品分享数据的Loader
     */
    @Override
    public Loader<ProductShareResult> onCreateLoader(int i, Bundle bundle) {
        // The bundle given to restartLoader arrives here, and the loader reads its updateAction,
        // offset and data keys.
        return new LoderDataTask(getActivity(), bundle);
    }

    /**
     * 处理异步加载后获得的数据
     */
    public void handleResult(Loader<ProductShareResult> loader, ProductShareResult loadResult) {
        DataWithError<ProductShareBean> dataWithError = loadResult.getData();
        // Status 0 means success; any other status shows the error description in a dialog and
        // leaves the list as it is.
        if (dataWithError.getJniResultStatus().getStatus() == 0) {//获取数据成功
            List<ProductShareBean> datas = dataWithError.getDataList();
            int updateAction = loadResult.getUpdateAction();
            // updateAction is a bit set: 2 replaces the list and 1 appends. Because 2 is tested
            // first, a value of 3 replaces. Example: updateAction 1 with 20 new items adds them
            // after the current rows.
            if ((updateAction & 3) > 0) {
                ProductShareAdapter adapter = getListAdapter();
                if ((updateAction & 2) > 0) {
                    adapter.setDataList(datas);
                } else if ((updateAction & 1) > 0) {
                    adapter.addDataList(datas);
                }

                //更新完数据后刷新视图
                adapter.notifyDataSetChanged();
                // A page of at least 40 items may have more after it, so the footer is shown;
                // fewer items, or a null list, hides it. Example: 40 items shows the footer, 39
                // hides it.
                if (datas != null && datas.size() >= 40) {
                    listView.showFooter();
                } else {
                    listView.hideFooter();
                }
            }
            // The empty hint appears only when this reply had no items and the adapter holds none,
            // so an empty later page keeps the existing rows on screen.
            if (null != datas && datas.size() == 0) {
                if (getListAdapter().getDataList().size() == 0)
                    showEmpty();
            }
        } else {
            ConfirmDialog2.getInstance().showMessage(getActivity(), dataWithError.getJniResultStatus().getERRORDESC());
        }
        // Runs on both success and error, ending the pull-to-refresh and load-more states.
        refreshLayout.refreshComplete();
        listView.finishLoading();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void loadMore() {
        Context context = getActivity();
        // Without a connection no request is made, and finishLoading is called at once to end the
        // list's loading state.
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
            listView.finishLoading();
        } else {
            Bundle args = new Bundle();
            // Paging request: offset is the current row count, and data is the last shown product,
            // whose id the loader sends as the page cursor. Example: with 40 rows, offset is 40
            // and data is the product at index 39.
            args.putInt("updateAction", 1);
            ProductShareAdapter adapter = getListAdapter();
            args.putInt("offset", adapter.getCount());
            args.putParcelable("data", adapter.getProduct(adapter.getCount() - 1));
            // restartLoader drops any load already running under this id and starts a new one with
            // these args.
            getActivity().getSupportLoaderManager().restartLoader(AppConstants.PRODUCT_SHARE_LOADER_ID, args, this);
        }
    }

    /**
     * 初始化修改列表的adapter
     *
     * @return
     */
    private ProductShareAdapter getListAdapter() {
        ProductShareAdapter adapter = null;
        // On the first call an empty adapter is created and attached, so callers always work on
        // the same list object afterwards.
        if (listView.getAdapter() == null) {
            adapter = new ProductShareAdapter(getActivity(), new ArrayList<ProductShareBean>());
            listView.setAdapter(adapter);
        } else {
            ListAdapter innerAdapter = listView.getAdapter();
            // When header or footer views are present, ListView wraps the real adapter in a
            // HeaderViewListAdapter, so it is unwrapped here. Any other adapter type gives null.
            if (innerAdapter instanceof HeaderViewListAdapter) {
                adapter = (ProductShareAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else if (innerAdapter instanceof ProductShareAdapter) {
                adapter = (ProductShareAdapter) innerAdapter;
            } else
                adapter = null;
        }

        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = getActivity();
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
        } else {
            ProductShareBean productBean = getListAdapter().getProduct(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The whole product goes to WebProDetailActivity as a Parcelable under the key
            // BUNDLE_WEBVIEW_DATA.
            bundle.putParcelable("BUNDLE_WEBVIEW_DATA", productBean);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), WebProDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.internet_retry:
                Context context = getActivity();
                if (NetworkUtils.isNetworkConnected(context)) {
                    // Retry switches back to the list view first, then lets RetryRefreshRunnable
                    // run 300 ms later.
                    showLoading();
                    refreshLayout.postDelayed(new RetryRefreshRunnable(this), 300);
                } else {
                    Toast.makeText(context, "抱歉，网络无法连接，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gotop:
                // Jumps to the first row at once, without a scroll animation.
                listView.setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the list, the empty hint and the go-to-top button, leaving only the network-error hint
     * with its retry button.
     */
    final void showNoNetwork() {
        refreshLayout.setVisibility(View.GONE);
        internetErrorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        goTopView.setVisibility(View.GONE);
    }

    /**
     * Leaves goTopView untouched, since the list sets its visibility through onVisibilityChanged.
     */
    private void showLoading() {
        internetErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        internetErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        goTopView.setVisibility(View.GONE);
    }

    /**
     * 异步加载产品分享模块数据
     */
    public static class LoderDataTask extends DataListLoader {
        private int offset;
        private int updateAction;
        private ProductShareBean product;
        private ProductApiClient apiClient = new ProductApiClient();

        /**
         * updateAction is always read, and Bundle gives 0 if the key is missing; data and offset
         * are read only when present.
         */
        public LoderDataTask(Context context, Bundle args) {
            super(context);
            updateAction = args.getInt("updateAction");
            if (args.containsKey("data")) {
                product = (ProductShareBean) args.getParcelable("data");
            }
            if (args.containsKey("offset")) {
                offset = args.getInt("offset");
            }
        }

        /**
         * 按更新方式请求数据并生成加载结果
         */
        public ProductShareResult buildResult() {
            ProductShareResult result = new ProductShareResult();
            // Refresh (bit 2) asks for the first page by passing a null product id, and append
            // (bit 1) passes the id of the last loaded product. The flag is copied into the result
            // so handleResult knows whether to replace or append.
            if ((updateAction & 2) > 0) {
                result.setData(apiClient.getProductShareList(null));
            } else if ((updateAction & 1) > 0) {
                result.setData(apiClient.getProductShareList(product.getPRODUCTID()));// 分页
            }
            result.setUpdateAction(updateAction);
            return result;
        }

        @Override
        public void onDataLoaded(Object data) {
            consumeResult((ProductShareResult) data);
        }

        public void consumeResult(ProductShareResult loadResult) {
        }

        @Override
        public Object loadData() {
            return buildResult();
        }
    }

    /**
     * 产品分享异步任务执行结果
     */
    public static class ProductShareResult {
        /**
         * API reply holding the status and the item list, paired with the updateAction that
         * produced it.
         */
        private DataWithError<ProductShareBean> data;
        private int updateAction;

        public DataWithError<ProductShareBean> getData() {
            return data;
        }

        public void setData(DataWithError<ProductShareBean> data) {
            this.data = data;
        }

        public int getUpdateAction() {
            return updateAction;
        }

        public void setUpdateAction(int updateAction) {
            this.updateAction = updateAction;
        }
    }
}
