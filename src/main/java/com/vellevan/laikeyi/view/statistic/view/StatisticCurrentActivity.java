/*
 * Shows today's real-time statistics as a two-column grid under a header that holds today's date
 * and the current time. initView builds the header and adapter, then asks TodayStatPresenter to
 * load the figures only if the network check passes. The presenter answers through showCompare,
 * which appends the comparison rows to the adapter. Tapping a row opens the statistic page for
 * that row's type.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.adapter.StatisticCurrentAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticCompareView;
import com.vellevan.laikeyi.view.statistic.date.StatisticNavigation;
import com.vellevan.laikeyi.view.statistic.presenter.TodayStatPresenter;

/**
 * @DESCRIPTION：数据统计—实时快报
 */

public class StatisticCurrentActivity extends BaseMvpActivity implements StatisticCompareView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StatisticCurrentAdapter adapter;

    private TextView todayText, dateText;

    @Override
    public void showCompare(StatBean compare) {
        // A null result is ignored. Rows are appended with addData rather than replaced, so each
        // call adds to what is already shown.
        if (adapter != null && compare != null) {
            adapter.addData(compare.getCompareRs());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_current;
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_statistic_current_header, null);
        dateText = (TextView) headerView.findViewById(R.id.tv_current_date);
        todayText = (TextView) headerView.findViewById(R.id.tv_today);
        // The adapter starts empty and gets its header before it is attached, so the date rows sit
        // above the grid until showCompare adds items.
        adapter = new StatisticCurrentAdapter(null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        todayText.setText(DateUtil.today());
        dateText.setText(getString(R.string.statistic_time_detail, DateUtil.currentTime()));

        if (checkNetworkWithView()) {
            ((TodayStatPresenter) presenter).loadTodayStat();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because every row added in this class comes from
                // compare.getCompareRs().
                StatBean.CompareRsBean compareRs = (StatBean.CompareRsBean) adapter.getData().get(position);
                StatisticNavigation.openStatisticPage(compareRs.getType(), 0);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Builds the TodayStatPresenter through initBaseViews; the presenter cast in initView
        // relies on this returning that type.
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.titleText = "今日统计快报";
        config.titleBarColor = R.color.color_232f43;
        config.showBackIcon = true;
        config.showDivider = false;
    }

    @Override
    public void onPostInit() {

    }

    protected TodayStatPresenter initBaseViews() {
        return new TodayStatPresenter(this);
    }
}
