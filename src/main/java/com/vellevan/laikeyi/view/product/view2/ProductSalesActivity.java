/*
 * Shows a paged list of product sales for one time period and lets the user change the period from
 * the title bar. Each fetch posts the current page, a page size of 20 and the period code, then
 * either replaces or extends mSalesList, which is the same list the adapter displays. Scrolling to
 * the end raises mPageIndex and fetches again. Choosing a period in SalesPeriodPopup resets the
 * page to 1, relabels the title and refetches. Tapping a row opens that product's web page.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.product.adapter.ProductSalesAdapter;
import com.vellevan.laikeyi.view.product.bean.ProductSalesBean;
import com.vellevan.laikeyi.view.product.bean.SalesResult;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ProductSalesActivity extends BaseMvpActivity {

    @BindView(R.id.rv_product_sales) RecyclerView mRecyclerView;

    private ProductSalesAdapter mSalesAdapter;
    /**
     * The adapter is built on this same list, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private List<ProductSalesBean> mSalesList = new ArrayList<>();
    /**
     * 1-based page for the next request; a value of 1 makes the response replace the list instead
     * of extending it.
     */
    private int mPageIndex = 1;
    /**
     * Period code sent to the server and used by the popup to highlight the current choice; 0, 7,
     * 30 and 90 match the day, week, month and quarter options, starting at 0.
     */
    private int mPeriod = 0;
    /**
     * Window y of the list's top edge, filled in by onWindowFocusChanged; it stays 0 until then.
     */
    private int mTitleHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_sales;
    }

    @Override
    protected void initView() {
        // Puts a down triangle to the right of the title, 6 dp from the text, as the cue that the
        // title opens a menu.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourceUtils.getDrawable(R.mipmap.triangle_down_normal), null);
        titleView.setCompoundDrawablePadding(ResourceUtils.dp2px(6));
        // The first page is requested only when the network check passes, but the adapter and
        // listeners below are set up either way.
        if (checkNetworkWithView()) {
            initBaseViews();
            showDefaultLoading();
        }
        mSalesAdapter = new ProductSalesAdapter(mSalesList);
        mSalesAdapter.setLoadMoreView(new LoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSalesAdapter);
        mSalesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before fetching, so the request asks for the next page and
                // its rows are appended.
                mPageIndex++;
                initBaseViews();
            }
        }, mRecyclerView);

        mSalesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is mSalesList.
                ProductSalesBean bean = (ProductSalesBean) adapter.getData().get(position);
                // The product page takes the product's id and name.
                String url = UrlBuilder.getProductUrl(bean.getProductId() + "", bean.getProductName());
                MyWebViewActivity.start(context, url, "webview_title_product", "");
                overrideAnim();
            }
        });
    }

    /**
     * Requests one page for the current mPageIndex and mPeriod; called for the first load, for
     * load-more and after a period change.
     */
    private void initBaseViews() {
        RequestParameter rp = new RequestParameter();
        rp.currentPage = mPageIndex;
        rp.pageSize = 20;
        rp.period = mPeriod;
        // The stream is bound to the activity lifecycle, so the response is not delivered after
        // the activity ends.
        ApiClient.getInstance()
                .postJson("order/transOrder/loadProductListByPeriod.do",
                        JSON.toJSONString(rp))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String message, String data) {
                        hideLoading();
                        // Page 1 is cleared before the code is checked, so a failed first page
                        // shows no stale rows from an earlier period.
                        if (mPageIndex == 1) {
                            mSalesList.clear();
                        }
                        // Code "0" means success; for example, a second page of 20 rows grows the
                        // list from 20 to 40 rows.
                        if (code.equals("0")) {
                            SalesResult result = JSON.parseObject(data, SalesResult.class);
                            mSalesList.addAll(result.getOrderProductList());
                            mSalesAdapter.loadMoreComplete();
                            mSalesAdapter.notifyDataSetChanged();
                        } else {
                            // A failed first page shows the empty view; a failed later page marks
                            // loading as ended, so the adapter stops asking for more.
                            if (mPageIndex == 1) {
                                mSalesAdapter.setEmptyView(EmptyViews.createSimpleEmpty());
                                mSalesAdapter.notifyDataSetChanged();
                            } else {
                                mSalesAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the activity makes its requests directly.
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        // The initial title is replaced by the chosen period's label once one is picked.
        config.titleText = ResourceUtils.getString(R.string.string_sales_date);
        config.lightStatusBar = true;
        config.titleBarColor = R.color.white;
        config.titleTextColor = R.color.color_text_232f43;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshed on every focus change, because the title height is unknown until layout has
        // placed the list below the title bar.
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(location);
        mTitleHeight = location[1];
    }

    /**
     * Example: on a 1920 px screen with the list top at y 210, the popup is 1710 px tall and shown
     * at y 210.
     */
    @OnClick(R.id.tv_title) void title() {
        // The popup fills the screen below the title bar
        SalesPeriodPopup popup = new SalesPeriodPopup(this,
                ResourceUtils.getScreenHeight(this) - mTitleHeight,
                mPeriod,
                new SalesPeriodPopup.PeriodSelectListener() {
                    @Override
                    public void onPeriodSelected(int period, String label) {
                        // Resetting to page 1 makes the next response clear the list rather than
                        // append to it.
                        mPageIndex = 1;
                        mPeriod = period;
                        titleView.setText(label);
                        initBaseViews();
                    }
                });
        popup.showAtLocation(titleView, Gravity.TOP, 0, mTitleHeight);
    }
}
