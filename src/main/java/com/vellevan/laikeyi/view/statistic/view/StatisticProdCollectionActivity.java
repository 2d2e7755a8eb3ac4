/*
 * Lists collected products for a date range with paging, and lets the user change the range or the
 * sort order from two tabs. The first range comes from the date_type extra through
 * StatisticDateHelper and ends today. ProdVisitProdPresenter loads pages and returns them through
 * showProducts and clearProducts. Each tab opens a TagPopUpWindow that is built on first use and
 * reused after that; a selection updates the tab label, gives the presenter the new range or order
 * and reloads from the first page. Tapping a product opens StatisticHistoryActivity for it.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.adapter.StatisticProductAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticProductView;
import com.vellevan.laikeyi.view.statistic.date.StatisticDateHelper;
import com.vellevan.laikeyi.view.statistic.presenter.ProdVisitProdPresenter;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESCRIPTION：产品收藏列表
 */

public class StatisticProdCollectionActivity extends BaseMvpActivity implements StatisticProductView{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sort_date)
    TextView tvSortDate;

    @BindView(R.id.tv_sort_all)
    TextView tvSortAll;

    private StatisticProductAdapter productAdapter;

    /**
     * Index of the starting date range, read from date_type with a default of 0. It picks the
     * starting label and query start, and it is the preselected item of the date popup.
     */
    private int dateType;

    /**
     * Both popups are created on the first click of their tab and then kept, so their items, size
     * and selection last for the activity's lifetime.
     */
    private TagPopUpWindow sortAllPopup;

    private TagPopUpWindow sortDatePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_collection;
    }

    @Override
    protected void initView() {
        dateType = getIntent().getIntExtra("date_type",0);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_statistic_collection_header,null);
        productAdapter = new StatisticProductAdapter(null);
        productAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras keys and the op_set value "1" are what StatisticHistoryActivity
                // reads; that screen loads nothing if either extra is absent.
                StatisticProdBean prodBean = (StatisticProdBean) adapter.getData().get(position);
                Intent intent = new Intent(context,StatisticHistoryActivity.class);
                intent.putExtra("statistic_prod_bean",prodBean);
                intent.putExtra("op_set","1");
                startActivity(intent);
            }
        });

        productAdapter.setLoadMoreView(new LoadMoreView());
        // Unlike the first load, the next page is requested without a network check.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((ProdVisitProdPresenter) presenter).loadNextPage();
            }
        },recyclerView);

        // The date tab starts selected, which matches the range the first query uses.
        tvSortDate.setSelected(true);
        tvSortDate.setText(StatisticDateHelper.getDateLabel(dateType));

        // The range is set before reloadFirstPage so the first page uses it, running from
        // StatisticDateHelper.getDateValue(dateType) to today. With no network the tab label still
        // shows, but no request is made.
        if (checkNetworkWithView()){
            ((ProdVisitProdPresenter) presenter).setQueryRange(StatisticDateHelper.getDateValue(dateType),DateUtil.today());
            ((ProdVisitProdPresenter) presenter).reloadFirstPage();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Creates the ProdVisitProdPresenter through onRefresh; every presenter cast here depends
        // on that type.
        return onRefresh();
    }

    @Override
    public void initConfig() {
        config.titleText = "产品收藏";
        config.titleBarColor = R.color.color_232f43;
        config.showBackIcon = true;
    }


    @OnClick(R.id.tv_sort_date)
    void checkDate(){
        // Selecting one tab deselects the other, so only one tab is highlighted when its popup
        // shows.
        tvSortDate.setSelected(true);
        tvSortAll.setSelected(false);
        initBackClick();
    }
    @OnClick(R.id.tv_sort_all)
    void checkSortAll(){
        tvSortDate.setSelected(false);
        tvSortAll.setSelected(true);
        initTitleLayout();
    }
    private void initTitleLayout() {
        // The popup is built once. The tab's position and height are measured only at that first
        // click, so later shows reuse the first computed height.
        if (sortAllPopup == null) {
            final ArrayList<TagPopUpWindow.TagItem> list = new ArrayList<>();
            list.add(new TagPopUpWindow.TagItem("综合排序"));
            list.add(new TagPopUpWindow.TagItem("收藏时间"));
            int [] position = new int[2];
            tvSortAll.getLocationInWindow(position);
            final int top = position[1];
            // Worked example: a screen height of 1920 px, a tab top of 300 px and a tab height of
            // 120 px give a popup height of 1920 - 120 - 300 = 1500 px.
            final int height = tvSortAll.getHeight();
            // the popup fills the screen below the sort tab
            sortAllPopup = new TagPopUpWindow.Builder(context)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(this) - height - top)
                    .items(list)
                    .selectedIndex(0)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem tagItem, int position) {
                            // The label changes on every pick, but the presenter is updated and
                            // reloaded only when checkNetwork passes. Index 0 sends order rule -1
                            // and index 1 sends 0.
                            tvSortAll.setText(tagItem.text);
                            switch (position){
                                case 0:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setOrderRule(-1);
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setOrderRule(0);
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    })
                    .build();
            sortAllPopup.show(tvSortDate);
        } else {
            sortAllPopup.show(tvSortDate);
        }
    }

    private void initBackClick() {
        // Seven ranges, from today out to the last year, listed in the order the switch below maps
        // them. dateType indexes this same list as the preselected item.
        if (sortDatePopup == null) {
            final ArrayList<TagPopUpWindow.TagItem> list = new ArrayList<>();
            list.add(new TagPopUpWindow.TagItem("今日"));
            list.add(new TagPopUpWindow.TagItem("近1周"));
            list.add(new TagPopUpWindow.TagItem("近2周"));
            list.add(new TagPopUpWindow.TagItem("近1月"));
            list.add(new TagPopUpWindow.TagItem("近3月"));
            list.add(new TagPopUpWindow.TagItem("近6月"));
            list.add(new TagPopUpWindow.TagItem("近1年"));

            int [] position = new int[2];
            tvSortDate.getLocationInWindow(position);
            final int top = position[1];
            final int height = tvSortDate.getHeight();
            // Four items per row put the seven ranges on two rows. The height follows the same
            // screen-minus-tab formula as the sort popup.
            sortDatePopup = new TagPopUpWindow.Builder(context)
                    .spanCount(4)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(this) - height - top)
                    .items(list)
                    .selectedIndex(dateType)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem tagItem, int position) {
                            // Every range ends today and the start moves back by the picked span.
                            // For example, index 2 queries from ymdWeeksAgo(2) and index 6 from
                            // lastYearYmd(). As with sorting, the label changes even when the
                            // network check fails and nothing reloads.
                            tvSortDate.setText(tagItem.text);
                            switch (position){
                                case 0:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.today(),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(1),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 2:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(2),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 3:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(1),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 4:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(3),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 5:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(6),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 6:
                                    if (checkNetwork()){
                                        ((ProdVisitProdPresenter) presenter).setQueryRange(DateUtil.lastYearYmd(),DateUtil.today());
                                        ((ProdVisitProdPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    })
                    .build();
            sortDatePopup.show(tvSortDate);
        } else {
            sortDatePopup.show(tvSortDate);
        }
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void showProducts(List<StatisticProdBean> prodBeens) {
        if (productAdapter != null){
            // setNewData replaces the list rather than appending to it. The null guard covers a
            // call while productAdapter is still unset.
            productAdapter.setNewData(prodBeens);
        }
    }

    @Override
    public void clearProducts() {
        if (productAdapter != null){
            // Marks the end of paging, so the load-more listener stops firing.
            productAdapter.loadMoreEnd();
        }
    }

    @Override
    public void initBaseViews() {
        if (productAdapter != null){
            // Sets the simple empty view that shows when the list has no products.
            productAdapter.setEmptyView(EmptyViews.createSimpleEmpty());
        }
    }

    protected ProdVisitProdPresenter onRefresh() {
        return new ProdVisitProdPresenter(this);
    }
}
