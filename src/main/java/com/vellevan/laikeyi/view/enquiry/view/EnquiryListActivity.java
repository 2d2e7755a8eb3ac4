/*
 * Shows a paged, pull-to-refresh list of enquiries whose data is held by an EnquiryListPresenter.
 * The activity turns taps into presenter calls and redraws the adapter when the presenter calls
 * back through EnquiryListView. The four date tabs and the date popup each set a time range, and
 * the filter popup sets a filter; a reload follows, but only when checkNetwork passes. Row menus
 * ask the presenter to ignore an enquiry or add it to the pool, and the matching callbacks remove
 * that row by position. EventBus registration in initView is paired with unregistration in
 * onDestroy, and each ClickEvent received triggers a refresh.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ClickEvent;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.enquiry.adapter.EnquiryListAdapter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryListView;
import com.vellevan.laikeyi.view.enquiry.presenter.EnquiryListPresenter;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryFilterPopupWindow;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryFilterPopupWindow.FilterResult;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryPopUpWindow;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow.TagItem;
import com.vellevan.laikeyi.widget.recyelcerview.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every presenter call casts to EnquiryListPresenter, which holds because createPresenter builds
 * that type.
 */
public class EnquiryListActivity extends BaseMvpActivity implements SpringView.RefreshListener, EnquiryListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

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

    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    private EnquiryListAdapter adapter;
    /**
     * Built on the first Others tap and reused after that; the week and month tabs set it back to
     * null, so the next Others tap builds a fresh one.
     */
    private TagPopUpWindow datePopup;
    /**
     * Built on the first filter tap and kept afterwards, so its height is fixed by the layout at
     * that moment.
     */
    private EnquiryFilterPopupWindow filterPopup;




    /**
     * Shows the date-range popup with its top at the list's top edge in window coordinates, so it
     * covers the list but not the date bar.
     */
    private void initScrollRight() {
        int[] dateLocation = new int[2];
        mRecyclerView.getLocationInWindow(dateLocation);
        if (datePopup != null) {
            //popupWindow已经存在就不用创建了
            datePopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, dateLocation[1]);
        } else {
            List<TagItem> list = new ArrayList<>();
            list.add(new TagItem("近2周"));
            list.add(new TagItem("近3月"));
            list.add(new TagItem("近6月"));
            // The popup fills from the list's top to the screen bottom; for example, a screen
            // height of 1920 with the list at y 300 gives 1620.
            int height = ResourceUtils.getScreenHeight((Activity) context) - dateLocation[1];
            datePopup = new TagPopUpWindow.Builder(context)
                    .items(list)
                    .height(height)
                    .outsideTouchable(true)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagItem item, int position) {
                            // The Others tab takes the chosen label, and positions 0, 1 and 2 set
                            // ranges from two weeks, three months and six months back to today.
                            tvOthers.setText(item.text);
                            switch (position) {
                                case 0:
                                    //weeks
                                    if (checkNetwork()) {
                                        ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        ((EnquiryListPresenter) presenter).reload();
                                    }
                                    break;
                                case 1:
                                    //months
                                    if (checkNetwork()) {
                                        ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((EnquiryListPresenter) presenter).reload();
                                    }
                                    break;
                                case 2:
                                    //months
                                    if (checkNetwork()) {
                                        ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((EnquiryListPresenter) presenter).reload();
                                    }
                                    break;
                            }
                        }
                    }).outsideTouchable(true)
                    .build();

            datePopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, dateLocation[1]);
        }
    }

    /**
     * Removes the row of the enquiry just added to the pool; notifyItemRemoved animates only that
     * row, so position must still index the same item in the adapter's data.
     */
    @Override
    public void onTabSelected(int position) {
        ToastUtils.show("加入询价池成功");
        if (adapter != null) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void showEmpty() {
        // Redraws the whole list from its current data; the empty view shown for an empty list is
        // the one set in initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same row removal as onTabSelected, here for an ignored enquiry.
     */
    @Override
    public void onItemRemoved(int position) {
        ToastUtils.show("忽略询价成功");
        if (adapter != null) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enquiry_list;
    }

    /**
     * The icon is highlighted while the filter popup is open, and the popup's callbacks decide
     * whether it stays highlighted.
     */
    @OnClick(R.id.iv_filter)
    void filter() {
        ivFilter.setSelected(true);
        if (filterPopup == null) {
            int[] dataLocation = new int[2];
            layoutDate.getLocationInWindow(dataLocation);
            // The popup height is the space below the date bar; for example, a screen of 1920 with
            // the bar at y 200 and 100 high leaves 1620.
            int y = dataLocation[1];
            int dateHeight = layoutDate.getHeight();
            filterPopup = new EnquiryFilterPopupWindow(this,
                    ResourceUtils.getScreenHeight(this) - dateHeight - y);
            filterPopup.setListener(new EnquiryFilterPopupWindow.FilterListener() {
                @Override
                public void onConfirm(FilterResult result, boolean clearAll) {

                    // The icon stays highlighted only when clearAll is true; the filter is stored
                    // even offline, and only the reload waits on the network.
                    if (!clearAll) {
                        ivFilter.setSelected(false);
                    } else {
                        ivFilter.setSelected(true);
                    }
                    ((EnquiryListPresenter) presenter).setFilter(result);
                    if (checkNetwork()) {
                        ((EnquiryListPresenter) presenter).reload();
                    }
                }

                @Override
                public void onDismiss(boolean b) {
                    // On dismiss, the flag from the popup decides the highlight in the same way as
                    // clearAll does in onConfirm.
                    if (!b) {
                        ivFilter.setSelected(false);
                    } else {
                        ivFilter.setSelected(true);
                    }
                }
            });
        }
        filterPopup.showBelow(layoutDate);
    }

    /**
     * Only one of the four tabs is selected at a time. Today, week and month reset the Others
     * label and reload with their own range, while Others only opens the popup.
     */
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
                    ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.today(), DateUtil.today());
                    ((EnquiryListPresenter) presenter).reload();
                }
                break;
            case R.id.tv_week:
                tvWeek.setSelected(true);
                tvMonth.setSelected(false);
                tvToday.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                // Clearing the popup here means the next Others tap rebuilds it with its initial
                // state.
                datePopup = null;
                if (checkNetwork()) {
                    ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                    ((EnquiryListPresenter) presenter).reload();
                }
                break;
            case R.id.tv_month:
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                tvToday.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                datePopup = null;
                if (checkNetwork()) {
                    ((EnquiryListPresenter) presenter).setTimeRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                    ((EnquiryListPresenter) presenter).reload();
                }
                break;
            case R.id.tv_others:
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvToday.setSelected(false);
                tvOthers.setSelected(true);
                // No reload happens here; the range changes only when an entry in the popup is
                // picked.
                initScrollRight();
                break;
        }
    }

    /**
     * Sets up the list, row and load-more listeners, and then the first load; the adapter is built
     * on the presenter's enquiry list, so presenter must be set before this runs.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mSpringView.setListener(this);
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        adapter = new EnquiryListAdapter(((EnquiryListPresenter) presenter).getEnquiries());
        mRecyclerView.setAdapter(adapter);
        // Child taps use the position and enquiry captured at tap time; a product tap opens the
        // product page, and a more tap opens a per-row menu.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            EnquiryBean enquiry = (EnquiryBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.layout_product:
                    if (enquiry != null) {
                        //jump to product
                        if (checkNetwork()) {
                            MyWebViewActivity.start(EnquiryListActivity.this, UrlBuilder.getProductUrl(enquiry.getProductId() + "", enquiry.getProductTtile()), "webview_title_product", "");
                        }
                    }
                    break;
                case R.id.iv_more:
                    // A new menu is made on each tap, so its listener keeps this row's enquiry and
                    // position for the presenter call.
                    EnquiryPopUpWindow popupWindow = new EnquiryPopUpWindow(EnquiryListActivity.this);
                    popupWindow.setListener(new EnquiryPopUpWindow.EnquiryListener() {
                        @Override
                        public void onIgnore() {
                            if (enquiry != null) {
                                //ignore this enquiry
                                if (checkNetwork()) {
                                    // The loading indicator is shown before the request and is
                                    // cleared when the presenter reports through onLoadFinished.
                                    showDefaultLoading();
                                    ((EnquiryListPresenter) presenter).ignoreInquiry(enquiry.getInquiryId(), position);
                                }
                            }
                        }

                        @Override
                        public void onAdd() {
                            //add this enquiry to pool
                            if (enquiry != null) {
                                if (checkNetwork()) {
                                    showDefaultLoading();
                                    ((EnquiryListPresenter) presenter).addToPool(enquiry.getInquiryId(), position);
                                }
                            }
                        }
                    });
                    popupWindow.show(view);
                    break;
            }
        });
        // The lambda's adapter parameter shadows the field, so the redraw goes through
        // this.adapter.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            EnquiryBean bean = (EnquiryBean) adapter.getItem(position);
            if (bean != null) {
                // Marks the row read on the device at once, so the list redraws before the detail
                // screen opens.
                bean.setIsRead(1);
                this.adapter.notifyItemChanged(position);
                EnquiryDetailActivity.start(EnquiryListActivity.this, bean.getInquiryId());
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, getString(R.string.enquiry_empty)));
        // A page is requested only when the network is up; otherwise the presenter is not called.
        adapter.setOnLoadMoreListener(() -> {
            if (checkNetwork()) {
                ((EnquiryListPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);
        // The title bar's right button opens the enquiry pool screen.
        rightText.setOnClickListener(view -> initBackClick());
        // Today is selected by default, but no range is set here before the first reload, so that
        // range is whatever the presenter starts with.
        tvToday.setSelected(true);
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((EnquiryListPresenter) presenter).reload();
            ((EnquiryListPresenter) presenter).markReady();
        }
    }

    /**
     * Builds the presenter through initTitleLayout.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    /**
     * Title bar setup, including the right button that initView wires to the pool screen.
     */
    @Override
    public void initConfig() {
        config.titleText = "询价";
        config.titleTextColor = R.color.white;
        config.showRightButton = true;
        config.rightButtonText = "询价池";
        config.rightButtonTextColor = R.color.white;
        config.titleBarColor = R.color.colorPrimary;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.showDivider = false;
    }

    /**
     * Ends every kind of loading at once: the base loading indicator, the pull-to-refresh
     * animation and the load-more footer.
     */
    @Override
    public void onLoadFinished() {
        // super is needed because this class overrides hideLoading to redraw only, which would
        // leave the base indicator showing.
        super.hideLoading();
        if (mSpringView != null) {
            mSpringView.finishRefresh();
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Tells the adapter that load-more has ended, so no further pages are requested.
     */
    @Override
    public void initBaseViews()

    {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Pull-to-refresh reloads from the first page with the current range and filter;
     * checkNetworkWithView is used here, as in the first load.
     */
    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            ((EnquiryListPresenter) presenter).reload();
        }
    }

    /**
     * This override only redraws the list; the base indicator is hidden through onLoadFinished.
     */
    @Override
    public void hideLoading() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, matching the register call in initView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each ClickEvent posted to the default bus starts the SpringView refresh, if the view is
     * still bound.
     */
    @Subscribe
    public void refresh(ClickEvent event) {
        if (mSpringView != null) {
            mSpringView.callFresh();
        }
    }

    /**
     * Creates the presenter with this activity as its view.
     */
    protected EnquiryListPresenter initTitleLayout() {
        return new EnquiryListPresenter(this);
    }

    /**
     * Opens MyEnquiryActivity on top of this screen.
     */
    void initBackClick() {
        startActivity(new Intent(this, MyEnquiryActivity.class));
    }

}
