/*
 * Shows one paginated product list in a RecyclerView. Query settings come from the fragment
 * arguments, and loading is delegated to a ProductPresenter, which calls back through the
 * ProductListView methods. setupAdapter configures the presenter, starts the first load and wires
 * load-more, item clicks that open the product page in a web view, and share clicks that build a
 * link and hand it to the hosting activity. The RecyclerView is exposed as the scrollable
 * container so an outer scroll layout can pass scrolling to it.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ScrollableHelper;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.product.view.ProductListView;
import com.vellevan.laikeyi.view.product.adapter.ProductAdapter;
import com.vellevan.laikeyi.view.product.bean.ProductBean;
import com.vellevan.laikeyi.view.product.presenter.ProductPresenter;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

/**
 * 商品列表Fragment
 */

public class ProductListFragment extends BaseMvpFragment implements ScrollableHelper.ScrollableContainer, ProductListView
{
    @BindView(R.id.rv_product)
    RecyclerView mRecyclerView;
    private ProductAdapter adapter;
    /**
     * Low-stock header; the field is kept so its close button removes this exact view.
     */
    View stockLackView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_product_list;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another ProductPresenter; the casts below expect that
     * type.
     */
    protected ProductPresenter newPresenter()
    {
        return new ProductPresenter(this);
    }

    public void refreshData()
    {
        // Does nothing until initData has built the adapter, so an early refresh from the host
        // activity is a no-op.
        if (presenter != null && adapter != null)
        {
            ((ProductPresenter) presenter).refresh();
        }
    }

    @Override
    protected void initData()
    {
        setupAdapter();
    }

    @Override
    public void loadData()
    {
        // Hides the loading view and marks load-more as ended, so the list stops asking for
        // further pages.
        hideLoading();
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreComplete()
    {
        adapter.loadMoreComplete();
    }

    @Override
    public void showEmpty()
    {
        // Old rows are cleared before the empty view is set, so a refresh that finds nothing does
        // not leave the previous results on screen.
        adapter.clear();
        adapter.setEmptyView(EmptyViews.createEmptyWithTopMargin(100));
    }

    @Override
    public void showNoNetworkView()
    {
        // Unlike showEmpty, this keeps any rows already loaded.
        adapter.setEmptyView(EmptyViews.createEmptyWithTopMargin(100));
    }

    private void setupAdapter()
    {
        // getArguments() must be non-null here; ProductListActivity always sets a bundle. A search
        // key takes priority over condition and category ids, and in that case no first load
        // starts here; searchProducts sets a key and refreshes.
        if (getArguments().containsKey("searchKey"))
        {
            ((ProductPresenter) presenter).setSearchKey(getArguments().getString("searchKey"));
        } else
        {
            if (getArguments().containsKey("condition"))
            {
                ((ProductPresenter) presenter).setType(getArguments().getString("condition"));
            }
            if (getArguments().containsKey("cargList"))
            {
                ((ProductPresenter) presenter).setCategoryIds(getArguments().getIntArray("cargList"));
            }
            // The first page is requested only when the network is available; otherwise the list
            // stays empty until a refresh.
            if (checkNetwork())
            {
                ((ProductPresenter) presenter).refresh();
            }
        }
        // The adapter receives the presenter's product list, and the item-click handler looks
        // positions up in that same getProducts() result.
        adapter = new ProductAdapter(((ProductPresenter) presenter).getProducts());
        adapter.setLoadMoreView(new LoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Reaching the end of the list asks the presenter for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                ((ProductPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Opens the product page, whose URL is built from the product's id and name, in
                // the in-app web view.
                ProductBean product = (ProductBean) ((ProductPresenter) presenter).getProducts().get(position);
                String url = UrlBuilder.getProductUrl(product.getProductId() + "", product.getProductName());
                MyWebViewActivity.start(getContext(), url, "webview_title_product", "");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.iv_share:
                        final ProductBean bean = (ProductBean) adapter.getItem(position);
                        if (bean != null)
                        {
                            // The configured template has "@" placeholders filled in order:
                            // company id, product id, user id and industry id.
                            final String urlTemp = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_PRODUCT_SHARE_UTL.getDecode());
                            // Any exception while building the share is printed, and no popup
                            // opens.
                            try
                            {
                                String linkUrl = urlTemp.replaceFirst("@", UserInfoCache.getInstance().getCompanyInfo().getCompanyId()).replaceFirst("@", bean.getProductId() + "").replaceFirst("@", UserInfoCache.getInstance().getUserBean().getUserId() + "").replaceFirst("@", UserInfoCache.getInstance().getCompanyInfo().getIndustryId());
                                String title = "【" + UserInfoCache.getInstance().getCompanyInfo().getCompanyName() + "】" + bean.getProductName();
                                // An empty description becomes a single space rather than empty
                                // text.
                                String des = TextUtils.isEmpty(bean.getProductDescription()) ? " " : bean.getProductDescription();
                                String image = UrlBuilder.getImageUrl(bean.getThumbnail());
                                // The three possible hosts name their share methods differently,
                                // so the call is chosen by the activity's type; any other host
                                // shows nothing.
                                if (activity instanceof ProductListActivity)
                                {
                                    ((ProductListActivity) activity).showShare(linkUrl, title, des, image, SharePopUpWindow.ShareType.ShareProduct);
                                } else if (activity instanceof SearchProductActivity)
                                {
                                    ((SearchProductActivity) activity).showSharePopup(linkUrl, title, des, image, SharePopUpWindow.ShareType.ShareProduct);
                                } else if (activity instanceof ProductAllActivity)
                                {
                                    ((ProductAllActivity) activity).showShareDialog(linkUrl, title, des, image, SharePopUpWindow.ShareType.ShareProduct);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public View getScrollableView()
    {
        // The outer VerticalScrollLayout uses this view to decide when scrolling passes to the
        // list.
        return mRecyclerView;
    }

    /**
     * 供外界调用
     *
     * @param text 要搜索的产品名称
     */
    public void searchProducts(String text)
    {
        ((ProductPresenter) presenter).setSearchKey(text);
        ((ProductPresenter) presenter).refresh();
    }

    @Override
    public void showSpecialHeader()
    {
        // Adds the low-stock header only while no header is present, so repeated calls keep one
        // copy; after it is closed, a later call adds it again.
        if (adapter.getHeaderLayoutCount() == 0)
        {
            stockLackView = ResourceUtils.inflate(R.layout.view_stock_lack_des);
            stockLackView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    adapter.removeHeaderView(stockLackView);
                }
            });
            adapter.addHeaderView(stockLackView);
        }
    }

    @Override
    public void showLoadMoreFailed()
    {
        adapter.loadMoreFail();
    }

    @Override
    public void refreshList()
    {
        // Only redraws; the rows come from whatever list the adapter was given.
        adapter.notifyDataSetChanged();
    }
}
