/*
 * Activity that lists enquiries from an EnquiryPoolPresenter and narrows them by date tab, by a
 * popup of longer ranges and by a filter popup. Every narrowing step first pushes its range or
 * filter into the presenter and then calls reload. The adapter is built on the presenter's
 * getEnquiries list, and the presenter's callbacks here carry no data: they only notify the
 * adapter or end the refresh and load-more spinners. Pull-to-refresh, paged load-more and any
 * ClickEvent posted on the EventBus also lead to a reload. A title-bar button asks for
 * confirmation and then calls removeAll.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ClickEvent;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryManageView;
import com.vellevan.laikeyi.view.enquiry.adapter.EnquiryListAdapter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.presenter.EnquiryPoolPresenter;
import com.vellevan.laikeyi.view.message.view.ClearChatPopup;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryFilterPopupWindow;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryPopUpWindow;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;
import com.vellevan.laikeyi.widget.recyelcerview.NpaLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class MyEnquiryActivity extends BaseMvpActivity implements SpringView.RefreshListener,
        EnquiryManageView {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_others)
    TextView tvOthers;
    @BindView(R.id.layout_date)
    RelativeLayout layoutDate;
    @BindView(R.id.spring_view)
    SpringView mSpringView;


    /**
     * Created in initView; the null checks in the presenter callbacks guard against calls made
     * before that.
     */
    private EnquiryListAdapter enquiryAdapter;
    /**
     * Cached range popup; the week and month tabs set it to null, so the next showNoNetworkView
     * builds and measures a new one.
     */
    private TagPopUpWindow optionPopup;
    private EnquiryFilterPopupWindow filterPopup;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    private ClearChatPopup clearDialog;

    //选择其他时间范围
    private void showNoNetworkView() {
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        if (optionPopup != null) {
            optionPopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, location[1]);
        } else {
            ArrayList<TagPopUpWindow.TagItem> list = new ArrayList<>();
            list.add(new TagPopUpWindow.TagItem("近2周"));
            list.add(new TagPopUpWindow.TagItem("近3月"));
            list.add(new TagPopUpWindow.TagItem("近6月"));
            // The popup fills from the list top to the screen bottom, e.g. screen 1920 and list
            // top 400 give a height of 1520.
            int height = ResourceUtils.getScreenHeight((Activity) context) - location[1];
            optionPopup = new TagPopUpWindow.Builder(context)
                    .items(list)
                    .height(height)
                    .outsideTouchable(true)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int position) {
                            tvOthers.setText(item.text);
                            switch (position) {
                                case 0:
                                    if (checkNetwork()) {
                                        ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        ((EnquiryPoolPresenter) presenter).reload();
                                    }
                                    break;
                                case 1:
                                    if (checkNetwork()) {
                                        ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((EnquiryPoolPresenter) presenter).reload();
                                    }
                                    break;
                                case 2:
                                    if (checkNetwork()) {
                                        ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((EnquiryPoolPresenter) presenter).reload();
                                    }
                                    break;
                            }
                        }
                    }).outsideTouchable(true)
                    .build();
            optionPopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, location[1]);
        }
    }

    /**
     * Builds the clear-all confirmation popup only on the first call and reuses it afterwards;
     * confirming shows the loading view before removeAll, and onRefreshComplete's toast reports
     * the clear.
     */
    private void initScrollRight() {
        if (clearDialog == null) {
            clearDialog = new ClearChatPopup(this, () -> {
                if (checkNetwork()) {
                    showDefaultLoading();
                    ((EnquiryPoolPresenter) presenter).removeAll();
                }
            });
            // The popup cannot be cancelled with back, so the user must pick one of its buttons.
            clearDialog.setCancelable(false);
            clearDialog.setMsg("确认清空询价池");
        }
        clearDialog.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onTabSelected(int position) {
        ToastUtils.show("忽略询价成功");
        if(enquiryAdapter != null) {
            enquiryAdapter.getData().remove(position);
            enquiryAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void showEmpty() {
        if(enquiryAdapter != null) {
            enquiryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_enquiry;
    }

    @OnClick({R.id.tv_today, R.id.tv_week, R.id.tv_month, R.id.tv_others})
    void dateSwitch(View view) {
        switch (view.getId()) {
            case R.id.tv_today:
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvToday.setSelected(true);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                if (checkNetwork()) {
                    ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.today(), DateUtil.today());
                    ((EnquiryPoolPresenter) presenter).reload();
                }
                break;
            case R.id.tv_week:
                tvWeek.setSelected(true);
                tvMonth.setSelected(false);
                tvToday.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                optionPopup = null;
                if (checkNetwork()) {
                    ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                    ((EnquiryPoolPresenter) presenter).reload();
                }
                break;
            case R.id.tv_month:
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                tvToday.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                optionPopup = null;
                if (checkNetwork()) {
                    ((EnquiryPoolPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                    ((EnquiryPoolPresenter) presenter).reload();
                }
                break;
            case R.id.tv_others:
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvToday.setSelected(false);
                tvOthers.setSelected(true);
                showNoNetworkView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mSpringView.setListener(this);
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        enquiryAdapter = new EnquiryListAdapter(((EnquiryPoolPresenter) presenter).getEnquiries());
        mRecyclerView.setAdapter(enquiryAdapter);
        // A product tap opens the product page in a web view; the more icon opens a popup in state
        // 2 whose ignore action shows loading and sends the enquiry id and row position to
        // ignoreInquiry.
        enquiryAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            EnquiryBean bean = (EnquiryBean) adapter1.getItem(position);
            switch (view.getId()) {
                case R.id.layout_product:
                    if (bean != null && checkNetwork()) {
                        // Concatenating with an empty string turns the product id into the String
                        // the URL builder takes.
                        MyWebViewActivity.start(MyEnquiryActivity.this, UrlBuilder.getProductUrl("" + bean.getProductId(), bean.getProductTtile()),
                                "webview_title_product", "");
                    }
                    break;
                case R.id.iv_more:
                    EnquiryPopUpWindow popup = new EnquiryPopUpWindow(this);
                    popup.setState(2);
                    popup.setListener(new EnquiryPopUpWindow.EnquiryListener() {
                        @Override
                        public void onIgnore() {
                            if (bean != null && checkNetwork()) {
                                showDefaultLoading();
                                ((EnquiryPoolPresenter) presenter).ignoreInquiry(bean.getInquiryId(),position);
                            }
                        }

                        @Override
                        public void onAdd() {

                        }
                    });
                    popup.show(view);
                    break;
            }
        });
        enquiryAdapter.setLoadMoreView(new LoadMoreView());
        enquiryAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, getString(R.string.enquiry_empty)));
        // The next page is only requested when a network is found.
        enquiryAdapter.setOnLoadMoreListener(() -> {
            if (checkNetwork()) {
                ((EnquiryPoolPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);
        // Marks the bean read and redraws its row before opening the detail screen, so the row
        // already shows as read when the user comes back.
        enquiryAdapter.setOnItemClickListener((adapter1, view, position) -> {
            EnquiryBean bean = (EnquiryBean) adapter1.getItem(position);
            if(bean != null) {
                bean.setIsRead(1);
                enquiryAdapter.notifyItemChanged(position);
                EnquiryDetailActivity.start(this,bean.getInquiryId());
            }
        });
        // The right title button, enabled by initConfig, opens the clear-all confirmation.
        rightText.setOnClickListener(view -> {
            initScrollRight();
        });
        tvToday.setSelected(true);
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((EnquiryPoolPresenter) presenter).reload();
        }
    }

    /**
     * Runs in the base class, before initView uses the presenter, so later casts to
     * EnquiryPoolPresenter rely on this type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    @OnClick(R.id.iv_filter)
    void filter() {
        ivFilter.setSelected(true);
        if(filterPopup == null) {
            int[] location = new int[2];
            layoutDate.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            int y = location[1];
            int height = layoutDate.getHeight();
            // With the date bar at y 300 and 120 tall on a 1920 screen, the popup gets 1920 - 120
            // - 300 = 1500.
            filterPopup = new EnquiryFilterPopupWindow(this, ResourceUtils.getScreenHeight(this) - height - y);
            filterPopup.setListener(new EnquiryFilterPopupWindow.FilterListener() {
                @Override
                public void onConfirm(EnquiryFilterPopupWindow.FilterResult filterResult, boolean isOpened) {
                    if (!isOpened) {
                        ivFilter.setSelected(false);
                    }else {
                        ivFilter.setSelected(true);
                    }
                    ((EnquiryPoolPresenter) presenter).setFilter(filterResult);
                    if(checkNetwork())
                        ((EnquiryPoolPresenter) presenter).reload();
                }
                @Override
                public void onDismiss(boolean isOpened) {
                    if (!isOpened) {
                        ivFilter.setSelected(false);
                    } else {
                        ivFilter.setSelected(true);
                    }
                }
            });
        }
        filterPopup.showBelow(layoutDate);

    }

    @Override
    public void initConfig() {
        config.titleText = "询价池";
        config.titleTextColor = R.color.white;
        config.titleBarColor = R.color.colorPrimary;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.showDivider = false;
        config.showRightButton = true;
        config.rightButtonText = "清空";
        config.rightButtonTextColor = R.color.white;
    }

    @Override
    public void onLoadFailed() {
        super.hideLoading();
        if(mSpringView != null ) {
            mSpringView.finishRefresh();
        }
        if(enquiryAdapter != null) {
            enquiryAdapter.loadMoreFail();
        }
    }

    @Override
    public void initBaseViews() {
        if(enquiryAdapter != null) {
            enquiryAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            ((EnquiryPoolPresenter) presenter).reload();
        }
    }

    @Override
    public void hideLoading() {
        if(enquiryAdapter != null) {
            enquiryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefreshComplete() {
        ToastUtils.show("清空询价池成功");
        if(enquiryAdapter != null) {
            enquiryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters after the base teardown so that no later ClickEvent reaches this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected EnquiryPoolPresenter initTitleLayout() {
        return new EnquiryPoolPresenter(this);
    }

    @Subscribe
    public void refresh(ClickEvent event) {
        if (mSpringView != null) {
            mSpringView.callFresh();
        }
    }
}
