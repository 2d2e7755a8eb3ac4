/*
 * Shows today's sign-in records under a header with a count, today's date and the weekday with the
 * time, plus a button that opens the new sign-in screen. initView sets the presenter to the TODAY
 * type and a range from today to today, builds the adapter over the presenter's list and adds the
 * header. The presenter then reports through SignInListView: setSelectedTab writes a number into
 * the header count, showEmpty adds a footer whose text setSelectedType fills with a count labelled
 * as yesterday's sign-ins, and onRefresh removes the footers. When the sign-in screen returns the
 * expected result, onActivityResult shows a success dialog and refreshes the list.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.vellevan.laikeyi.widget.dialog.SignSuccessDialog;

import java.util.List;

public class SignInListTodayFragment extends BaseMvpFragment implements SignInListView {

    @BindView(R.id.iv_sign_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_signin_list)
    SpringView mSpringView;
    @BindView(R.id.btn_sign)
    Button mBtnSign;

    private SignInListAdapter mAdapter;
    /**
     * Set in initHeaderView from the inflated header.
     */
    private TextView mCountText;
    private TextView mYesterdayCountText;

    /**
     * Must run after mAdapter exists, because the header is added to the adapter. The date and
     * time are formatted once, when the header is inflated, so they do not change while the page
     * stays open.
     */
    private void initHeaderView() {
        View headerView = ResourceUtils.inflate(R.layout.view_sign_list_header);
        mCountText = (TextView) headerView.findViewById(R.id.tv_count);

        TextView dateText = (TextView) headerView.findViewById(R.id.tv_date);
        TextView timeText = (TextView) headerView.findViewById(R.id.tv_time);
        dateText.setText(DateUtil.formatChineseDate(System.currentTimeMillis()));
        timeText.setText(DateUtil.weekdayToday() + " " + DateUtil.formatCurrentCalendar());
        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signin_list_today;
    }

    @Override
    protected void initView() {
        ((SignInListPresenter) presenter).setSignType(SignInListPresenter.SignType.TODAY);//默认为查询今天
        if(checkNetworkWithView()) {//检测网络
            // Unlike the record list fragment, the first load sets its range and refreshes right
            // here rather than through a filter method.
            showDefaultLoading();
            ((SignInListPresenter) presenter).setDateRange(DateUtil.today(), DateUtil.today());
            ((SignInListPresenter) presenter).refresh();
        }
        mAdapter = new SignInListAdapter(((SignInListPresenter) presenter).getSignInList());
        mAdapter.setLoadMoreView(new LoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        // The header is added only after the adapter has been created and attached.
        initHeaderView();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SignInListPresenter) presenter).loadNextPage();
            }
        }, mRecyclerView);

        //点击列表
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
                if(R.id.tv_address == view.getId()) {
                    CheckMapPoiActivity.start(getActivity(), bean.getLatitude()+"", bean.getLongitude()+"",
                            bean.getAddress(), bean.getFullAddress());
                }
            }
        });
        //下拉刷新
        mSpringView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh repeats the today range set in initView, and it uses
                // checkNetwork rather than the view-level check used on the first load.
                if(checkNetwork()) {
                    ((SignInListPresenter) presenter).refresh();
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
        // Stops both the load-more and the pull-down indicators whenever a request ends.
        mAdapter.loadMoreComplete();
        mSpringView.finishRefresh();
        super.hideLoading();
    }

    @Override
    public void showEmpty() {
        // A new footer is inflated and added on every call; removeAllFooterView in onRefresh is
        // the only thing that clears earlier ones.
        View footerView = ResourceUtils.inflate(R.layout.view_sign_list_footer);
        mYesterdayCountText = (TextView) footerView.findViewById(R.id.tv_sign_count_yesterday);
        mAdapter.addFooterView(footerView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Removes the empty-state footer before the refreshed list is drawn.
        mAdapter.removeAllFooterView();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFinished() {
        mAdapter.loadMoreEnd();
    }

    protected SignInListPresenter newPresenter() {
        return new SignInListPresenter(this);
    }

    @Override
    public void setSelectedTab(int selectedCount) {
        // The number goes into the header. Only a count above zero changes the button label, to
        // the continue-signing text.
        mCountText.setText(selectedCount + "");
        if(selectedCount > 0) {
            mBtnSign.setText("继续签到");
        }
    }

    @Override
    public void showFilterList(List<FilterBean> filterList) {

    }

    @Override
    public void setSelectedType(final int selectedCount) {
        // Relies on showEmpty having created the footer first; before that
        // mYesterdayCountText is null.
        mYesterdayCountText.setText("昨日签到数 " + selectedCount);

    }

    @Override
    public void showTypeList(List<FilterBean> typeList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1010 && resultCode == 1009) {//打开新建签到页
            // 1010 is the request code sent by signIn. 1009 is the result code that screen must
            // set for the dialog to show and the list to refresh.
            new SignSuccessDialog().show(getChildFragmentManager(), "");//签到成功的弹窗
            ((SignInListPresenter) presenter).refresh();//刷新列表
        }
    }

    @Override
    public void confirmFilters() {
        //滚动到第一个位置
        mRecyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.btn_sign)
    void signIn() {
        // Started for a result so that onActivityResult can react to a finished sign-in.
        startActivityForResult(new Intent(context, SignInNewActivity.class), 1010);
    }
}
