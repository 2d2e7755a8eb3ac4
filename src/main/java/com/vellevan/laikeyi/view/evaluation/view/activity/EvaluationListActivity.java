/*
 * Seller's evaluation screen with two panels in one activity: a shop panel showing company info
 * and buyer tags, and a paged product list inside a SpringView. initView wires the tabs, paging
 * and row clicks. Both initData and pull-to-refresh run loadAll, which fires three presenter
 * requests. Their answers arrive through showCompanyInfo, showTags and showProducts and end in
 * onRequestComplete. A tab switch only toggles visibility, so both panels keep their data, and
 * clickedPosition links a row click to the result handled in onActivityResult.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SimpleTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.adapter.EvaluationProductAdapter;
import com.vellevan.laikeyi.view.evaluation.model.CompanyInfo;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.model.Tag;
import com.vellevan.laikeyi.view.evaluation.presenter.EvaluationListPresenter;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationInfoView;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.flowlayout.FlowLayout;
import com.vellevan.laikeyi.widget.flowlayout.TagAdapter;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 评价管理：“店铺评价”页显示公司信息和买家给店铺的评价标签，“商品评价”页分页列出有评价的商品（新增/累计评价数和标签）。
 * 额外参数 switch_prod=true 时直接打开“商品评价”页。点商品进入该商品的评价列表，返回后只刷新这一行。
 */
public class EvaluationListActivity extends BaseMvpActivity<EvaluationListPresenter> implements EvaluationInfoView, SpringView.RefreshListener {

    /**
     * Tab indices passed to showTab; they follow the order in which initView adds the tabs.
     */
    private static final int TAB_SHOP = 0;
    private static final int TAB_PROD = 1;
    /**
     * Request code that pairs the product click's startActivityForResult with onActivityResult.
     */
    private static final int REQUEST_PROD_EVALUATION = 1000;

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.layout_shop)
    View shopLayout;
    @BindView(R.id.iv_company_logo)
    ImageView companyLogo;
    @BindView(R.id.tv_company_name)
    TextView companyName;
    @BindView(R.id.tv_tag_empty)
    TextView tagEmpty;
    @BindView(R.id.flowlayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with null data in initView; rows then arrive through showProducts and presenter
     * paging.
     */
    private EvaluationProductAdapter productAdapter;
    /**
     * Adapter position of the last clicked product. It is -1 until a row is clicked, and
     * onActivityResult ignores results while it is negative.
     */
    private int clickedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new EvaluationListPresenter(this);
    }

    @Override
    public void initConfig() {
        config.titleText = getString(R.string.evaluation_manage);
        config.titleTextColor = R.color.color_232f43;
    }

    @Override
    protected void initView() {
        ArrayList<TabEntity> tabs = new ArrayList<>();
        tabs.add(new SimpleTabEntity(getString(R.string.shop_evaluation)));
        tabs.add(new SimpleTabEntity(getString(R.string.prod_evaluation)));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        springView.setListener(this);
        productAdapter = new EvaluationProductAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        productAdapter.setLoadMoreView(new CustomLoadMoreView());
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without network the footer is switched to its failed state instead of being left
                // in the loading state.
                if (checkNetwork()) {
                    presenter.loadMore();
                } else {
                    productAdapter.loadMoreFail();
                }
            }
        }, recyclerView);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the click without opening anything or changing clickedPosition.
                ProductBean product = productAdapter.getItem(position);
                if (product == null) {
                    return;
                }
                clickedPosition = position;
                Intent intent = new Intent(EvaluationListActivity.this, ProdEvaluationActivity.class);
                // productId is sent as a String, built by concatenating with "", and
                // onActivityResult reads it back as a String too.
                intent.putExtra("productId", product.getProductId() + "");
                startActivityForResult(intent, REQUEST_PROD_EVALUATION);
            }
        });

        // Without the switch_prod extra the shop tab opens. showTab is called directly so the
        // matching panel shows whether or not setCurrentTab notifies the listener.
        int tab = getIntent().getBooleanExtra("switch_prod", false) ? TAB_PROD : TAB_SHOP;
        tabLayout.setCurrentTab(tab);
        showTab(tab);
    }

    @Override
    protected void initData() {
        // loadAll runs only when the network check passes; the loading indicator shown here is
        // hidden in onRequestComplete.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            loadAll();
        }
    }

    /**
     * Fires all three requests together. Each reply updates its own views, so the replies may
     * arrive in any order.
     */
    private void loadAll() {
        presenter.loadCompanyInfo();
        presenter.loadCompanyStats();
        presenter.loadFirstPage();
    }

    /**
     * Only visibility changes; neither panel is reloaded on a tab switch.
     */
    private void showTab(int tab) {
        shopLayout.setVisibility(tab == TAB_SHOP ? View.VISIBLE : View.GONE);
        springView.setVisibility(tab == TAB_PROD ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Without network the pull-refresh ends at once so the header does not stay spinning.
        if (checkNetwork()) {
            loadAll();
        } else {
            springView.finishRefresh();
        }
    }

    @Override
    public void showTags(List<Tag> list) {
        // A null or empty list shows the empty text in place of the tag layout.
        if (list == null || list.isEmpty()) {
            tagEmpty.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            return;
        }
        tagEmpty.setVisibility(View.GONE);
        tagLayout.setVisibility(View.VISIBLE);
        // The adapter gets a copy of the list, so later adds or removes on the caller's list do
        // not reach it.
        TagAdapter<Tag> tagAdapter = new TagAdapter<Tag>(new ArrayList<>(list)) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                View view = View.inflate(EvaluationListActivity.this, R.layout.layout_flowlayout_tag_text, null);
                TextView textView = view.findViewById(R.id.tv_tag);
                textView.setText(tag.getTitle());
                return view;
            }
        };
        // Indices of the checked tags; for example, tags A (checked), B, C (checked) give {0, 2}.
        Set<Integer> checked = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                checked.add(i);
            }
        }
        tagAdapter.setSelectedList(checked);
        tagLayout.setAdapter(tagAdapter);
        // 标签只用于展示，选中的不能再点掉
        for (Integer pos : checked) {
            // Treats child index pos as the tag at index pos, so this has to follow setAdapter.
            tagLayout.getChildAt(pos).setEnabled(false);
        }
    }

    @Override
    public void showProducts(List<ProductBean> list) {
        // setNewData replaces the whole list. The empty view is set only when nothing came back.
        productAdapter.setNewData(list);
        if (list == null || list.isEmpty()) {
            productAdapter.setEmptyView(EmptyViews.createEmptyWithText(getString(R.string.no_prod_evaluation)));
        }
    }

    @Override
    public void showCompanyInfo(CompanyInfo companyInfo) {
        if (companyInfo == null) {
            return;
        }
        companyName.setText(companyInfo.getFullName());
        ImageLoader.load(UrlBuilder.getImageUrl(companyInfo.getLogo()), companyLogo, R.mipmap.default_company_logo);
    }

    /**
     * 没有更多商品时结束分页。
     */
    @Override
    public void hideLoading() {
        // Overrides the base hideLoading so that it ends paging; the real loading view is hidden
        // through super.hideLoading in onRequestComplete. productAdapter is null until initView
        // runs, hence the check.
        if (productAdapter != null) {
            productAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRequestComplete() {
        // Ends every pending indicator at once, whichever was active: the base loading view, the
        // pull-refresh header and the load-more footer.
        super.hideLoading();
        springView.finishRefresh();
        productAdapter.loadMoreComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 商品评价页返回 2000（带着 productId），只重新取这一个商品放回原位
        if (requestCode == REQUEST_PROD_EVALUATION && resultCode == 2000 && data != null && clickedPosition >= 0) {
            String productId = data.getStringExtra("productId");
            // Without network the row keeps its old data; clickedPosition tells the presenter
            // which row to replace.
            if (productId != null && checkNetwork()) {
                presenter.reloadProduct(productId, clickedPosition);
            }
        }
    }
}
