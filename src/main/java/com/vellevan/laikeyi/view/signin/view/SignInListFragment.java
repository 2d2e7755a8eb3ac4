/*
 * Shows the paged list of sign-in records with date filters: All, Today, Yesterday, and an Other
 * popup offering the last 7 days or the last 1, 3 or 6 months. Each filter sets a date range on
 * the SignInListPresenter, calls refresh and then recolors the four filter labels. The presenter
 * reports back through the SignInListView callbacks hideLoading, showEmpty, onRefresh and
 * onLoadMoreFinished. The adapter is built over the presenter's sign-in list, and the click
 * handlers read that same list by position. Reaching the end of the list asks the presenter for
 * the next page, and pulling down repeats the current query.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.vellevan.laikeyi.view.signin.contract.SignInListView;
import com.vellevan.laikeyi.view.signin.adapter.SignInListAdapter;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;
import com.vellevan.laikeyi.view.signin.presenter.SignInListPresenter;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class SignInListFragment extends BaseMvpFragment implements SignInListView {

    @BindView(R.id.rv_sign_in_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_signin_list)
    SpringView mSpringView;
    @BindView(R.id.tv_all)
    TextView mTextAll;
    @BindView(R.id.tv_today)
    TextView mTextToday;
    @BindView(R.id.tv_yesterday)
    TextView mTextYesterday;
    @BindView(R.id.tv_other)
    TextView mTextOther;

    private SignInListAdapter mAdapter;
    /**
     * Built on the first tap of Other and reused after that, so its size and its selected item
     * carry over between openings.
     */
    private TagPopUpWindow mPopupWindow;

    /**
     * Highlights exactly one of the four filter labels: 0 is All, 1 Today, 2 Yesterday and 3
     * Other. Any value other than 3 also resets the Other label to its default text and clears its
     * selected state, so a range picked from the popup stops being shown. Example:
     * updateTabColors(2) colors Yesterday with colorPrimary and greys All, Today and Other.
     */
    private void updateTabColors(int tab) {
        if(tab == 0) {
            //需要根据tab状态改变文字按钮颜色和选中图标
            mTextAll.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            mTextAll.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        }
        if(tab == 1) {
            mTextToday.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            mTextToday.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        }
        if(tab == 2) {
            mTextYesterday.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            mTextYesterday.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        }
        if(tab == 3) {
            mTextOther.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
            mTextOther.setSelected(true);
        } else {
            mTextOther.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
            mTextOther.setText("其他");
            mTextOther.setSelected(false);
        }
    }

    public static SignInListFragment newInstance() {
        return new SignInListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signin_list;
    }

    @Override
    protected void initView() {
        ((SignInListPresenter) presenter).setSignType(SignInListPresenter.SignType.ALL);//默认为查询全部
        // The first load goes through selectAll, so the page opens on the full range with All
        // highlighted. Without a network no request is made and the labels keep the colors from
        // the layout.
        if(checkNetworkWithView()) {
            selectAll();
        }
        // The adapter is created after the first refresh has already started. The click handlers
        // below look up getSignInList() by the clicked position, so they rely on the adapter
        // showing that list in the same order.
        mAdapter = new SignInListAdapter(((SignInListPresenter) presenter).getSignInList());
        mAdapter.setLoadMoreView(new LoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        // Fires when the list is scrolled to its end. The spinner is ended later through
        // hideLoading or onLoadMoreFinished.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SignInListPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);
        //下拉刷新
        mSpringView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh repeats whatever range and type were set last; no new range is
                // set here.
                if(checkNetworkWithView()) {
                    ((SignInListPresenter) presenter).refresh();
                }
            }
        });

        //点击列表
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of type SIGN_LIST open a detail screen; taps on rows of other item
                // types do nothing.
                SignInListBean bean = ((SignInListPresenter) presenter).getSignInList().get(position);
                if(bean.getItemType() == SignInListBean.SIGN_LIST) {//点击item跳转到签到详情
                    SignInDetailActivity.start(context, bean);
                }
            }
        });
        //点击地址
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SignInListBean bean = ((SignInListPresenter) presenter).getSignInList().get(position);
                // Only taps on the address child open the map screen, with latitude and longitude
                // passed as strings together with the short and full address.
                if(R.id.tv_address == view.getId()) {
                    CheckMapPoiActivity.start(getActivity(), bean.getLatitude()+"", bean.getLongitude()+"",
                            bean.getAddress(), bean.getFullAddress());
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        // Every finished request passes through here, so both the pull-down indicator and the
        // load-more indicator are stopped, whichever one started it, before the base class hides
        // its own loading view.
        mSpringView.finishRefresh();
        mAdapter.loadMoreComplete();
        super.hideLoading();
    }

    @Override
    public void showEmpty() {
        // With no records an image placeholder saying there are no records is shown in place of
        // the list.
        mAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty_sign, "暂无签到记录"));
        // The redraw makes the empty view replace any rows that were shown before.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Redraws the whole list after a refresh result arrives.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFinished() {
        // Marks load-more as ended on the adapter, so the list shows that no further pages are
        // coming.
        mAdapter.loadMoreEnd();
    }

    /**
     * Protected and separate from createPresenter, so a subclass can return a different presenter.
     */
    protected SignInListPresenter newPresenter() {
        return new SignInListPresenter(this);
    }

    /**
     * The count and type callbacks do nothing on this page; SignInListTodayFragment is where
     * counts are written to the screen.
     */
    @Override
    public void setSelectedTab(int selectedCount) {

    }

    @Override
    public void showFilterList(List<FilterBean> filterList) {

    }

    @Override
    public void setSelectedType(int selectedCount) {

    }

    @Override
    public void showTypeList(List<FilterBean> typeList) {

    }



    @Override
    public void confirmFilters() {
        //滚动到第一个位置
        mRecyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.tv_other)
    void select() {
        // Other is highlighted as soon as it is tapped, before any range is chosen, and its label
        // keeps its old text until an item is picked.
        updateTabColors(3);
        if(mPopupWindow == null) {
            //初始化列表item
            ArrayList<TagPopUpWindow.TagItem> tags = new ArrayList<>();
            tags.add(new TagPopUpWindow.TagItem("近7天"));
            tags.add(new TagPopUpWindow.TagItem("近1月"));
            tags.add(new TagPopUpWindow.TagItem("近3月"));
            tags.add(new TagPopUpWindow.TagItem("近6月"));

            // The label's window position and height are read only when the popup is first built.
            // The popup height is the screen height minus the label's top and its height, so the
            // popup runs from just below the label to the bottom edge. Example: a 1920 px screen,
            // a label top of 300 px and a height of 120 px give 1500 px.
            int[] location = new int[2];
            mTextOther.getLocationInWindow(location);
            int y = location[1];
            int h = mTextOther.getHeight();

            mPopupWindow = new TagPopUpWindow.Builder(context)
                    .spanCount(4)//每行现实几个标签
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(getActivity()) - h - y)
                    .items(tags)
                    .selectedIndex(0)//默认选中第一个
                    .outsideTouchable(true)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int index) {
                            // The label shows the chosen range even when the network check below
                            // stops the request.
                            mTextOther.setText(item.text);
                            // The index follows the order of the tags list: 0 goes back one week,
                            // 1 one month, 2 three months and 3 six months. Every range ends
                            // today, and each one shows the loading view before it refreshes.
                            switch (index) {
                                case 0:
                                    if(checkNetwork()) {
                                        showDefaultLoading();
                                        ((SignInListPresenter) presenter).setDateRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                                        ((SignInListPresenter) presenter).refresh();
                                    }
                                    break;
                                case 1:
                                    if(checkNetwork()) {
                                        showDefaultLoading();
                                        ((SignInListPresenter) presenter).setDateRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                                        ((SignInListPresenter) presenter).refresh();
                                    }
                                    break;
                                case 2:
                                    if(checkNetwork()) {
                                        showDefaultLoading();
                                        ((SignInListPresenter) presenter).setDateRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((SignInListPresenter) presenter).refresh();
                                    }
                                    break;
                                case 3:
                                    if(checkNetwork()) {
                                        showDefaultLoading();
                                        ((SignInListPresenter) presenter).setDateRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((SignInListPresenter) presenter).refresh();
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    })
                    .build();
            // Both branches show the same popup, anchored to the Other label.
            mPopupWindow.show(mTextOther);
        } else {
            mPopupWindow.show(mTextOther);
        }


    }
    /** 全部 */
    @OnClick(R.id.tv_all)
    void selectAll() {//全部
        //需要根据tab状态改变文字按钮颜色和选中图标
        if(checkNetwork()) {
            // All is sent as a range from a fixed early start date up to today, not as a query
            // without dates.
            showDefaultLoading();
            ((SignInListPresenter) presenter).setDateRange("2015-01-01", DateUtil.today());
            ((SignInListPresenter) presenter).refresh();
        }
        // The colors change even when the network check fails, so the highlight can move without
        // the list being reloaded.
        updateTabColors(0);
    }

    /** 今天 */
    @OnClick(R.id.tv_today)
    void selectToday() {
        if(checkNetwork()) {
            // Today is a single-day range, with today as both the start and the end.
            showDefaultLoading();
            ((SignInListPresenter) presenter).setDateRange(DateUtil.today(), DateUtil.today());
            ((SignInListPresenter) presenter).refresh();
        }
        updateTabColors(1);
    }
    /** 昨天 */
    @OnClick(R.id.tv_yesterday)
    void selectYesterday() {
        if(checkNetwork()) {
            // Yesterday uses DateUtil.daysAgo(1) for both ends, which gives a single-day range one
            // day back.
            showDefaultLoading();
            ((SignInListPresenter) presenter).setDateRange(DateUtil.daysAgo(1), DateUtil.daysAgo(1));
            ((SignInListPresenter) presenter).refresh();
        }
        updateTabColors(2);
    }
}
