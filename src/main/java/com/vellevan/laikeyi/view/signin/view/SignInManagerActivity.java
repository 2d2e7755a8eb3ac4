/*
 * Shows a pageable, pull-to-refresh list of sign-in records and lets the user narrow it by date
 * range, member and client through a popup under the filter bar. The activity keeps no list of its
 * own: the adapter is built over the list from SignInListPresenter.getSignInList(). The
 * presenter's callbacks (onRefresh, showEmpty, onLoadMoreFinished, hideLoading) tell the adapter
 * to redraw or to end paging. Each filter choice goes to a presenter setter and is followed by
 * refresh(), and the popup is opened with the presenter's current selection for that filter.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.signin.adapter.SignInListAdapter;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;
import com.vellevan.laikeyi.view.signin.contract.SignInListView;
import com.vellevan.laikeyi.view.signin.presenter.SignInListPresenter;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;

import java.util.ArrayList;
import java.util.List;

public class SignInManagerActivity extends BaseMvpActivity implements SignInListView {

    @BindView(R.id.rv_sign_in_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_filter)
    View mViewFilter;

    private SignInListAdapter signInAdapter;
    /**
     * Filled once by initDateFilters when initView runs, then copied into each date popup; every
     * id pairs a start and end day.
     */
    private List<FilterBean> dateFilters = new ArrayList<>();
    /**
     * Replaced as a whole by showFilterList; until that call the member popup opens with an empty
     * list.
     */
    private List<FilterBean> memberFilters = new ArrayList<>();
    /**
     * Replaced as a whole by showTypeList; until that call the client popup opens with an empty
     * list.
     */
    private List<FilterBean> clientFilters = new ArrayList<>();
    @BindView(R.id.sv_signin_list)
    SpringView mSpringView;
    @BindView(R.id.tv_date)
    TextView mTextDate;
    @BindView(R.id.tv_member)
    TextView mTextMember;
    @BindView(R.id.tv_client)
    TextView mTextClient;

    /**
     * Seeds the presenter with today's range so the first refresh matches the first "今日" entry;
     * each filter id is "start,end", e.g. the seven-day entry is ymdWeeksAgo(1) + "," + today().
     */
    private void initDateFilters() {
        ((SignInListPresenter) presenter).setDateRange(DateUtil.today(), DateUtil.today());
        dateFilters.add(new FilterBean("今日", DateUtil.today() + "," + DateUtil.today()));
        dateFilters.add(new FilterBean("昨日", DateUtil.daysAgo(1) + "," + DateUtil.daysAgo(1)));
        dateFilters.add(new FilterBean("近7日", DateUtil.ymdWeeksAgo(1) + "," + DateUtil.today()));
        dateFilters.add(new FilterBean("近1月", DateUtil.ymdMonthsAgo(1) + "," + DateUtil.today()));
        dateFilters.add(new FilterBean("近3月", DateUtil.ymdMonthsAgo(3) + "," + DateUtil.today()));
        dateFilters.add(new FilterBean("近6月", DateUtil.ymdMonthsAgo(6) + "," + DateUtil.today()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_manager;
    }

    @Override
    protected void initView() {
        // The date filters and the matching presenter range are set before the first refresh
        // below, so that request already carries a date range.
        initDateFilters();
        ((SignInListPresenter) presenter).setSignType(SignInListPresenter.SignType.MANAGER);
        // Without a network none of the three loads is started here, and the list stays empty
        // until a later pull-to-refresh passes the same check.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((SignInListPresenter) presenter).loadMemberFilters();
            ((SignInListPresenter) presenter).loadClientFilters();
            ((SignInListPresenter) presenter).refresh();
        }

        // The adapter is built over the list from getSignInList(). The click handlers below index
        // that same list by adapter position, so the two must stay in the same order.
        signInAdapter = new SignInListAdapter(((SignInListPresenter) presenter).getSignInList());
        signInAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(signInAdapter);

        // A load-more cycle is closed either by hideLoading, which calls loadMoreComplete, or by
        // onLoadMoreFinished, which calls loadMoreEnd so no more pages are requested.
        signInAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SignInListPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);

        mSpringView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (checkNetworkWithView()) {
                    ((SignInListPresenter) presenter).refresh();
                }
            }
        });

        signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SignInListBean signInListBean =
                        ((SignInListPresenter) presenter).getSignInList().get(position);
                // Only rows of type SIGN_LIST open the detail screen; taps on other item types in
                // the same list do nothing.
                if (signInListBean.getItemType() == SignInListBean.SIGN_LIST) {
                    SignInDetailActivity.start(context, signInListBean);
                }
            }
        });

        signInAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SignInListBean signInListBean =
                        ((SignInListPresenter) presenter).getSignInList().get(position);
                // Only the address view inside a row opens the map; latitude and longitude are
                // turned into strings by concatenating them with an empty string.
                if (R.id.tv_address == view.getId()) {
                    CheckMapPoiActivity.start(SignInManagerActivity.this, signInListBean.getLatitude() + "",
                            signInListBean.getLongitude() + "", signInListBean.getAddress(), signInListBean.getFullAddress());
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected initTitleLayout, so a subclass can supply the presenter;
        // every cast in this class assumes it is a SignInListPresenter.
        return initTitleLayout();
    }

    protected SignInListPresenter initTitleLayout() {
        return new SignInListPresenter(this);
    }

    @Override
    public void initConfig() {
        config.titleBarColor = R.color.colorPrimary;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.titleTextColor = R.color.white;
        config.titleText = "签到管理";
    }

    @Override
    public void showFilterList(List<FilterBean> filters) {
        memberFilters = filters;
    }

    @Override
    public void showTypeList(List<FilterBean> types) {
        clientFilters = types;
    }

    /**
     * Both selection callbacks are left empty; each popup instead gets the current choice from
     * getSelectedDate, getSelectedMember or getSelectedClient when it opens.
     */
    @Override
    public void setSelectedType(int position) {

    }

    @Override
    public void setSelectedTab(int position) {

    }


    @Override
    public void hideLoading() {
        // Ends the pull gesture, resets load-more state and dismisses the loading shown by
        // showDefaultLoading (which also calls this before the adapter exists).
        mSpringView.finishRefresh();
        if (signInAdapter != null) signInAdapter.loadMoreComplete();
        super.hideLoading();
    }

    @Override
    public void showEmpty() {
        // The adapter shows this empty view when its data is empty; notifyDataSetChanged makes it
        // redraw against the presenter's current list.
        signInAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty_sign, "暂无签到记录"));
        signInAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        signInAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFinished() {
        signInAdapter.loadMoreEnd();
    }

    @Override
    public void confirmFilters() {
        // Returns to the first row once filters are confirmed, so the filtered results are seen
        // from the top.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @OnClick({R.id.tv_date, R.id.tv_member, R.id.tv_client})
    void date(View view) {
        // A fresh list is filled from the chosen source, so the popup never holds the activity's
        // own field list.
        List<FilterBean> filters = new ArrayList<>();
        SignFilterPopupWindow signFilterPopupWindow;
        switch (view.getId()) {
            case R.id.tv_date:
                filters.addAll(dateFilters);
                // Each branch marks exactly one tab as selected; for example, tapping the member
                // tab unselects date and client.
                mTextDate.setSelected(true);
                mTextMember.setSelected(false);
                mTextClient.setSelected(false);
                signFilterPopupWindow = new SignFilterPopupWindow(this, filters,
                        ((SignInListPresenter) presenter).getSelectedDate(),
                        SignFilterPopupWindow.FilterType.Date);
                break;
            case R.id.tv_member:
                filters.addAll(memberFilters);
                mTextDate.setSelected(false);
                mTextMember.setSelected(true);
                mTextClient.setSelected(false);
                signFilterPopupWindow = new SignFilterPopupWindow(this, filters,
                        ((SignInListPresenter) presenter).getSelectedMember(),
                        SignFilterPopupWindow.FilterType.Member);
                break;
            case R.id.tv_client:
                filters.addAll(clientFilters);
                mTextDate.setSelected(false);
                mTextMember.setSelected(false);
                mTextClient.setSelected(true);
                signFilterPopupWindow = new SignFilterPopupWindow(this, filters,
                        ((SignInListPresenter) presenter).getSelectedClient(),
                        SignFilterPopupWindow.FilterType.Client);
                break;
            // The fallback keeps signFilterPopupWindow definitely assigned for the code after the
            // switch; it opens an empty Date popup with no selection.
            default:
                signFilterPopupWindow = new SignFilterPopupWindow(this, filters, "",
                        SignFilterPopupWindow.FilterType.Date);
                break;
        }

        signFilterPopupWindow.setOnFilterSelectedListener(new SignFilterPopupWindow.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(SignFilterPopupWindow.FilterType filterType, FilterBean filterBean) {
                showDefaultLoading();
                switch (filterType) {
                    case Date:
                        // date filter ids hold "start,end"
                        String[] dates = filterBean.getId().split(",");
                        // An id such as "A,B" splits into two parts and becomes the new range. Any
                        // other shape leaves the presenter's range as it was, while the tab label
                        // below still changes.
                        if (dates.length == 2) {
                            ((SignInListPresenter) presenter).setDateRange(dates[0], dates[1]);
                            ((SignInListPresenter) presenter).refresh();
                        }
                        mTextDate.setText(filterBean.getName());
                        break;
                    // Member and client ids go to the presenter unchanged and trigger a refresh;
                    // the tab then shows the chosen name.
                    case Member:
                        ((SignInListPresenter) presenter).setMemberId(filterBean.getId());
                        ((SignInListPresenter) presenter).refresh();
                        mTextMember.setText(filterBean.getName());
                        break;
                    case Client:
                        ((SignInListPresenter) presenter).setClientId(filterBean.getId());
                        ((SignInListPresenter) presenter).refresh();
                        mTextClient.setText(filterBean.getName());
                        break;
                }
            }
        });

        // On API level 24 the popup is placed at absolute screen coordinates just under
        // mViewFilter: with the bar's top at y 300 and a height of 120, it opens at y 420. Other
        // API levels anchor it with showAsDropDown.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            mViewFilter.getLocationOnScreen(location);
            signFilterPopupWindow.showAtLocation(mViewFilter, Gravity.NO_GRAVITY, 0,
                    location[1] + mViewFilter.getHeight());
        } else {
            signFilterPopupWindow.showAsDropDown(mViewFilter, 0, 0);
        }
    }
}
