/*
 * Shows visitor statistics as a list: a header with anonymous and total visit counts, then one row
 * per visiting customer, loaded page by page through VisitorStatPresenter. initView reads the
 * fragment arguments, configures the presenter and requests the first page, and the presenter
 * answers through the view callbacks further down. Two tab-like labels open popups that are built
 * lazily; picking an entry changes the presenter's order rule or date range and reloads from the
 * first page. Tapping a row opens the customer's details, and the more button offers calling,
 * chatting or adding the visitor as a customer.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerPopupWindow;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.statistic.adapter.StatisticVisitorAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticVisitorDetailView;
import com.vellevan.laikeyi.view.statistic.date.StatisticDateHelper;
import com.vellevan.laikeyi.view.statistic.presenter.VisitorStatPresenter;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;

/**
 * 访客统计fragment
 */
public class StatisticVisitorFragment extends BaseMvpFragment implements StatisticVisitorDetailView, SpringView.RefreshListener {
    /**
     * Date tab: its text shows the current range label, and its selected state marks it as the
     * active tab.
     */
    @BindView(R.id.tv_sort_date)
    TextView tvSortDate;
    @BindView(R.id.tv_sort_all)
    TextView tvSortAll;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;

    /**
     * Each popup is created on first open and reused afterwards, so its item list and height are
     * fixed at that moment.
     */
    private TagPopUpWindow sortPopup;
    private TagPopUpWindow datePopup;
    private StatisticVisitorAdapter adapter;
    /**
     * Header counters, found in the separately inflated header rather than bound with the fragment
     * layout.
     */
    private TextView tvVisitNum;
    private TextView tvAnonymousNum;

    /**
     * Values from the arguments: opSet goes to the presenter and decides the order rule for sort
     * index 1, isCompanySet drops one sort entry, and dateType is the first selected index into
     * the seven date entries.
     */
    private String opSet;
    private boolean isCompanySet;
    private int dateType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_visitor;
    }

    @Override
    protected void initView() {
        springView.setListener(this);
        // 拿到headView的视图控件
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_statistic_visitor_header, null);
        tvAnonymousNum = (TextView) headerView.findViewById(R.id.tv_anonymous_num);
        tvVisitNum = (TextView) headerView.findViewById(R.id.tv_visit_num);
        // The adapter starts without a list; rows arrive through setNewData in
        // showVisitorStatistic.
        adapter = new StatisticVisitorAdapter(null);
        LoadMoreView loadMoreView = new LoadMoreView();

        adapter.setLoadMoreView(loadMoreView);//设置加载试图
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        //点击部分
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only the more button is handled; other child clicks fall through the switch.
                switch (view.getId()) {
                    case R.id.iv_more:
                        final CustomerPopupWindow popup = new CustomerPopupWindow(context);
                        // The row is read from the adapter data at the clicked position, and its
                        // mobile decides whether the call icon is offered.
                        final StatisticVisitorBean.CustAccessListBean access =
                                ((StatisticVisitorBean.CustAccessListBean) adapter.getData().get(position));
                        popup.updateCallIcon(access != null && !TextUtils.isEmpty(access.getMobile()));
                        popup.setListener(new CustomerPopupWindow.CustomerPopupActionListener() {
                            @Override
                            public void onCallClick() {
                                // 打电话
                                PermissionChecker.getInstance().checkPermission(
                                        100505, new PermissionChecker.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                if (access != null && !TextUtils.isEmpty(access.getMobile())) {
                                                    CallUtils.dialNumber(access.getMobile());
                                                } else {
                                                    ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
                                                }
                                            }
                                        }, context);
                            }

                            @Override
                            public void onMessageClick() {
                                // The chat target comes from the row's user id and whether the row
                                // is already a company customer ("1"); ApiClient resolves these to
                                // an IM account id, and ChatActivity opens only when one is
                                // received.
                                String userId = ((StatisticVisitorBean.CustAccessListBean) adapter.getItem(position)).getUserId();
                                ApiClient.getInstance().getImInfo(userId+"", ((StatisticVisitorBean.CustAccessListBean) adapter.getItem(position)).getIsCompanyCust().equals("1"),new ApiClient.ImInfoCallback() {
                                    @Override
                                    public void onNoImId() {
                                        ToastUtils.show("打开会话失败");
                                    }

                                    @Override
                                    public void onImIdReceived(String accId) {
                                        ChatActivity.start(context, accId);
                                    }
                                });
                            }

                            @Override
                            public void onAddClick() {
                                ((VisitorStatPresenter) presenter).addCustomer(position, access.getUserId());
                            }
                        });
                        // Rows marked "1" get the popup without the add option, and any other
                        // value offers it; after a successful add the row becomes "1", so the next
                        // popup hides the option.
                        if (access.getIsCompanyCust().equals("1"))
                            popup.showWithAddOption(view, false);
                        else
                            popup.showWithAddOption(view, true);

                        break;
                }
            }
        });
        // 其他部分
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the more button, a tap anywhere else on the row goes straight to the
                // customer detail screen.
                StatisticVisitorBean.CustAccessListBean access =
                        ((StatisticVisitorBean.CustAccessListBean) adapter.getData().get(position));
                // The user id must be numeric text, because Integer.parseInt throws
                // NumberFormatException otherwise.
                CustomerDetailActivity.start(context, Integer.parseInt(access.getUserId()));
            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging only starts when the network check passes. Otherwise the load-more state
                // stays as it is until hideLoading resets it.
                if (checkNetwork()) ((VisitorStatPresenter) presenter).loadNextPage();
            }
        }, recyclerView);

        // Without arguments, opSet stays null, isCompanySet false and dateType 0, so the first
        // date entry is used and sort index 1 never reloads.
        if (getArguments() != null) {
            opSet = getArguments().getString("op_set");
            isCompanySet = getArguments().getBoolean("comp_set");
            dateType = getArguments().getInt("date_type", 0);

            // The operation set is passed on only when it is non-empty.
            if (!TextUtils.isEmpty(opSet)) {
                ((VisitorStatPresenter) presenter).setOperationSet(opSet);
            }
        }

        // The date tab starts selected, which matches the range requested just below.
        tvSortDate.setSelected(true);
        tvSortDate.setText(StatisticDateHelper.getDateLabel(dateType));
        // The first request uses the range StatisticDateHelper gives for dateType, up to today;
        // the range is set before reloadFirstPage, the same setter-then-reload order every reload
        // in this class follows.
        if (checkNetworkWithView()) {
            ((VisitorStatPresenter) presenter).setQueryRange(StatisticDateHelper.getDateValue(dateType), DateUtil.today());
            ((VisitorStatPresenter) presenter).reloadFirstPage();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which subclasses can override to supply a different
        // presenter.
        return newPresenter();
    }

    @Override
    public void showVisitorCount(int position) {
        // Called after addCustomer succeeds. Marking the row "1" hides its add option and changes
        // the flag used for its chat lookup, and notifyDataSetChanged redraws the list.
        ToastUtils.show("客户添加成功");
        ((StatisticVisitorBean.CustAccessListBean) adapter.getData().get(position)).setIsCompanyCust("1");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // The null check covers a call made before initView has created the adapter; otherwise the
        // rows are cleared and the simple empty view takes their place.
        if (adapter != null) {
            adapter.clear();
            adapter.setEmptyView(EmptyViews.createSimpleEmpty());
        }
    }

    @Override
    public void showVisitorStatistic(StatisticVisitorBean bean) {
        // A null bean changes nothing; otherwise both counters are shown as text and the list rows
        // are replaced by the bean's access list.
        if (bean != null) {
            tvAnonymousNum.setText(bean.getAnonymousAccessNum() + "");
            tvVisitNum.setText(bean.getCustTotalAccessNum() + "");

            if (adapter != null) {
                adapter.setNewData(bean.getCustAccessList());
            }
        }
    }

    @Override
    public void clearData() {
        // An empty page ends paging; the rows shown stay.
        if(adapter != null)
            adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current order rule and date range and starts again from the
        // first page.
        if (checkNetworkWithView()) {
            ((VisitorStatPresenter) presenter).reloadFirstPage();
        }
    }

    /**
     * 排序选择
     */
    @OnClick(R.id.tv_sort_all)
    void checkSortAll() {
        // The two labels act as tabs, so selecting one clears the other's selected state.
        tvSortDate.setSelected(false);
        tvSortAll.setSelected(true);
        showSortAllPopup();
    }

    /**
     * 日期查询
     */
    @OnClick(R.id.tv_sort_date)
    void checkDate() {
        tvSortDate.setSelected(true);
        tvSortAll.setSelected(false);
        showSortDatePopup();
    }

    private void showSortAllPopup() {
        if (sortPopup == null) {
            ArrayList<TagPopUpWindow.TagItem> items = new ArrayList<>();
            items.add(new TagPopUpWindow.TagItem("综合排序"));

            // When isCompanySet is true this entry is left out, the list has two entries, and
            // index 1 then refers to the last one.
            if (!isCompanySet) {
                items.add(new TagPopUpWindow.TagItem("访问时间"));
            }

            items.add(new TagPopUpWindow.TagItem("访问次数"));

            // The popup fills the screen below the label: height = screen height − label top in
            // window − label height, e.g. 1920 − 300 − 120 = 1500 px.
            int[] location = new int[2];
            tvSortAll.getLocationInWindow(location);
            int tvTop = location[1];
            int tvHeight = tvSortAll.getHeight();

            sortPopup = new TagPopUpWindow.Builder(context)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(getActivity()) - tvHeight - tvTop)
                    .items(items)
                    .selectedIndex(0)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int index) {
                            tvSortAll.setText(item.text);

                            // Index 0 passes order rule -1 and index 2 passes 1. Index 1 needs
                            // opSet and passes 1 when opSet is "8" (ignoring case), otherwise 0.
                            // Every branch reloads only if checkNetwork passes, but the label text
                            // changes either way.
                            switch (index) {
                                case 0:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setOrderRule(-1);
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork() && opSet != null) {
                                        if (opSet.equalsIgnoreCase("8")) {
                                            ((VisitorStatPresenter) presenter).setOrderRule(1);
                                        } else {
                                            ((VisitorStatPresenter) presenter).setOrderRule(0);
                                        }
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 2:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setOrderRule(1);
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    })
                    .build();

            // Both popups are anchored to tvSortDate, and later opens show the popup already
            // built.
            sortPopup.show(tvSortDate);
        } else {
            sortPopup.show(tvSortDate);
        }
    }

    private void showSortDatePopup() {
        if (datePopup == null) {
            // Entry indices match the cases in the listener below, and the dateType argument
            // preselects one of them.
            ArrayList<TagPopUpWindow.TagItem> items = new ArrayList<>();
            items.add(new TagPopUpWindow.TagItem("今日"));
            items.add(new TagPopUpWindow.TagItem("近1周"));
            items.add(new TagPopUpWindow.TagItem("近2周"));
            items.add(new TagPopUpWindow.TagItem("近1月"));
            items.add(new TagPopUpWindow.TagItem("近3月"));
            items.add(new TagPopUpWindow.TagItem("近6月"));
            items.add(new TagPopUpWindow.TagItem("近1年"));

            int[] location = new int[2];
            tvSortDate.getLocationInWindow(location);
            int tvTop = location[1];
            int tvHeight = tvSortDate.getHeight();

            datePopup = new TagPopUpWindow.Builder(context)
                    .spanCount(4)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(getActivity()) - tvHeight - tvTop)
                    .items(items)
                    .selectedIndex(dateType)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int index) {
                            tvSortDate.setText(item.text);

                            // Each case sets a range ending today: today only, one or two weeks
                            // back, one, three or six months back, or DateUtil's last-year value.
                            // A reload follows only when the network check passes.
                            switch (index) {
                                case 0:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.today(), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 2:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 3:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 4:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 5:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                                case 6:
                                    if (checkNetwork()) {
                                        ((VisitorStatPresenter) presenter).setQueryRange(DateUtil.lastYearYmd(), DateUtil.today());
                                        ((VisitorStatPresenter) presenter).reloadFirstPage();
                                    }
                                    break;
                            }
                        }
                    })
                    .build();

            datePopup.show(tvSortDate);
        } else {
            datePopup.show(tvSortDate);
        }
    }

    @Override
    public void hideLoading() {
        // Ends both loading states, the pull-to-refresh animation and the adapter's load-more
        // footer, with each one guarded against null.
        if (springView != null) {
            springView.finishRefresh();
        }
        if (adapter != null) {
            adapter.resetLoadMore();
        }
    }

    /**
     * Factory hook used by createPresenter; the presenter receives this fragment as its view.
     */
    protected VisitorStatPresenter newPresenter() {
        return new VisitorStatPresenter(this);
    }
}
