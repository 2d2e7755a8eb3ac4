/*
 * Shows a paged list of product visit statistics under a header, with two popups that change the
 * query: one picks a date range, the other an ordering. Each popup choice and each pull-to-refresh
 * goes to the ProdVisitProdTypePresenter, which first gets the new range or order rule and then
 * reloads the first page. Scrolling to the end asks the presenter for the next page. The presenter
 * answers through the view callbacks at the end, which fill the adapter, mark the end of paging,
 * show an empty view on error and stop both loading indicators. Tapping a row opens the history
 * screen for that product.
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
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.adapter.StatisticProductAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticProductDetailView;
import com.vellevan.laikeyi.view.statistic.date.StatisticDateHelper;
import com.vellevan.laikeyi.view.statistic.presenter.ProdVisitProdTypePresenter;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class StatisticProductFragment extends BaseMvpFragment
        implements SpringView.RefreshListener, StatisticProductDetailView {


    @BindView(R.id.tv_sort_date) TextView tvSortDate;
    @BindView(R.id.tv_sort_all) TextView tvSortAll;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.spring_view) SpringView springView;

    private StatisticProductAdapter adapter;

    /**
     * The two sort controls are exclusive: selecting one clears the other before its popup opens.
     */
    @OnClick(R.id.tv_sort_date) void checkDate(){
        tvSortDate.setSelected(true);
        tvSortAll.setSelected(false);
        showDatePopup();
    }

    @OnClick(R.id.tv_sort_all) void checkSortAll(){
        tvSortDate.setSelected(false);
        tvSortAll.setSelected(true);
        showSortAllPopup();
    }

    /**
     * Built lazily on the first tap and reused afterwards, so its size and chosen item persist
     * across openings.
     */
    private TagPopUpWindow allSortPopup;
    private void showSortAllPopup(){
        if (allSortPopup == null){

            List<TagPopUpWindow.TagItem> tagItems = new ArrayList<>();
            TagPopUpWindow.TagItem item1 = new TagPopUpWindow.TagItem("综合排序");
            tagItems.add(item1);
            TagPopUpWindow.TagItem item2 = new TagPopUpWindow.TagItem("访问时间");
            tagItems.add(item2);
            // Popup height fills the space below the control. It is the screen height minus the
            // control's top in the window minus its height, e.g. 1920 - 300 - 120 = 1500 px. This
            // is measured only once, when the popup is first built.
            int[] location = new int[2];
            tvSortAll.getLocationInWindow(location);
            int top = location[1];
            int height = tvSortAll.getHeight();
            allSortPopup = new TagPopUpWindow.Builder(context)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(getActivity()) - height - top)
                    .items(tagItems)
                    .selectedIndex(0)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int position) {
                            // The label changes even when the network check fails and no reload is
                            // made.
                            tvSortAll.setText(item.text);
                            // Position 0 sends order rule -1 and position 1 sends 0. Each choice
                            // then reloads from the first page.
                            switch (position){
                                case 0:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setOrderRule(-1);
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setOrderRule(0);
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    }).build();
            allSortPopup.show(tvSortDate);
        }else
            allSortPopup.show(tvSortDate);
    }

    /**
     * Index of the date option; set from the date_type argument in initView and used as the date
     * popup's initial selection.
     */
    private int dateType;
    private TagPopUpWindow dateSortPopup;
    private void showDatePopup(){

        if (dateSortPopup == null) {
            List<TagPopUpWindow.TagItem> tagItems = new ArrayList<>();

            TagPopUpWindow.TagItem item1 = new TagPopUpWindow.TagItem("今日");
            tagItems.add(item1);
            TagPopUpWindow.TagItem item2 = new TagPopUpWindow.TagItem("近1周");
            tagItems.add(item2);
            TagPopUpWindow.TagItem item3 = new TagPopUpWindow.TagItem("近2周");
            tagItems.add(item3);
            TagPopUpWindow.TagItem item4 = new TagPopUpWindow.TagItem("近1月");
            tagItems.add(item4);
            TagPopUpWindow.TagItem item5 = new TagPopUpWindow.TagItem("近3月");
            tagItems.add(item5);
            TagPopUpWindow.TagItem item6 = new TagPopUpWindow.TagItem("近6月");
            tagItems.add(item6);
            TagPopUpWindow.TagItem item7 = new TagPopUpWindow.TagItem("近1年");
            tagItems.add(item7);
            int[] location = new int[2];
            tvSortDate.getLocationInWindow(location);
            int top = location[1];
            int height = tvSortDate.getHeight();
            dateSortPopup = new TagPopUpWindow.Builder(context)
                    .spanCount(4)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(getActivity()) - height - top)
                    .items(tagItems)
                    .selectedIndex(dateType)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int position) {
                            tvSortDate.setText(item.text);
                            // Every range ends today. Position 0 is today only, 1 and 2 start one
                            // and two weeks back, 3 to 5 start one, three and six months back, and
                            // 6 starts from lastYearYmd(). The first page is then reloaded.
                            switch (position){
                                case 0:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.today(), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 2:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 3:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 4:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 5:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 6:
                                    if (checkNetwork()) {
                                        ((ProdVisitProdTypePresenter) presenter).setQueryRange(DateUtil.lastYearYmd(), DateUtil.today());
                                        ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    }).build();
            dateSortPopup.show(tvSortDate);
        }else
            dateSortPopup.show(tvSortDate);
    }

    @Override
    protected void initView() {
        springView.setListener(this);

        // Inflated with a null parent, so no container supplies layout params for the header's
        // root.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_statistic_product_header, null);
        // Starts with no data; rows arrive through showProducts.
        adapter = new StatisticProductAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean goes to the history screen together with op_set "2".
                StatisticProdBean prodBean = (StatisticProdBean) adapter.getData().get(position);
                Intent intent = new Intent(context, StatisticHistoryActivity.class);
                intent.putExtra("statistic_prod_bean", prodBean);
                intent.putExtra("op_set","2");
                startActivity(intent);
            }
        });
        // Fires when the list nears its end. No page number is kept here, so the presenter decides
        // which page comes next.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (checkNetwork()){
                    ((ProdVisitProdTypePresenter)presenter).loadNextPage();
                }
            }
        }, recyclerView);

        // Without arguments dateType keeps 0.
        if (getArguments() != null){
            dateType = getArguments().getInt("date_type");
        }
        tvSortDate.setSelected(true);
        // The label and the start of the initial range both come from StatisticDateHelper for
        // dateType, and the range ends today.
        tvSortDate.setText(StatisticDateHelper.getDateLabel(dateType));
        // The range must be set before reloadFirstPage. Without network nothing is requested until
        // a refresh or a popup choice.
        if (checkNetworkWithView()) {
            ((ProdVisitProdTypePresenter)presenter).setQueryRange(StatisticDateHelper.getDateValue(dateType), DateUtil.today());
            ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Split out from createPresenter so a subclass can supply another presenter. The casts
     * throughout this class require it to be a ProdVisitProdTypePresenter.
     */
    protected ProdVisitProdTypePresenter newPresenter(){
        return new ProdVisitProdTypePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_product;
    }

    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            ((ProdVisitProdTypePresenter) presenter).reloadFirstPage();
        }
    }

    @Override
    public void hideLoading() {
        // Ends both indicators, since this one callback closes both a refresh and a next-page
        // load.
        springView.finishRefresh();
        if (adapter != null)
            adapter.loadMoreComplete();
    }

    @Override
    public void showError() {
        // The adapter exists only once initView has run; callbacks arriving before that are
        // dropped.
        if (adapter != null)
            adapter.setEmptyView(EmptyViews.createSimpleEmpty());
    }

    @Override
    public void showProducts(List<StatisticProdBean> prods) {
        // setNewData replaces the adapter's whole list with prods.
        if (adapter != null)
            adapter.setNewData(prods);
    }

    @Override
    public void clearProducts() {
        // Leaves existing rows in place and calls loadMoreEnd, which tells the adapter that no
        // further page exists, so load-more stops firing.
        if (adapter != null)
            adapter.loadMoreEnd();
    }
}
