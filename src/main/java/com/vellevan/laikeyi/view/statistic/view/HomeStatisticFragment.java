/*
 * Runs the home statistics screen: four counters for today, a list of compare items, and a period
 * selector. The compare items appear either as a snapping horizontal pager above a line chart or
 * as a vertical list. StatisticPresenter is built with this fragment and delivers results through
 * the StatisticHomeView callbacks showTodayRs, showStatistic, showChart and clearData. The
 * fragment drives the presenter in two ways: it sets a date range with setQueryRange and then
 * calls loadKline, or it sets the snapped item's type with setOperationSet and calls loadKlineStat
 * with the stored range. The dateType field holds the chosen period in StatisticDateHelper's 0 to
 * 6 codes and is handed to StatisticNavigation when an item is tapped.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.util.ColorUtil;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.NumberFormatUtil;
import com.vellevan.laikeyi.view.statistic.contract.StatisticHomeView;
import com.vellevan.laikeyi.view.statistic.adapter.HomeStatisticHorizontalAdapter;
import com.vellevan.laikeyi.view.statistic.adapter.HomeStatisticVerticalAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.view.statistic.date.StatisticNavigation;
import com.vellevan.laikeyi.view.statistic.presenter.StatisticPresenter;
import com.vellevan.laikeyi.widget.LKYMarkerView;
import com.vellevan.laikeyi.widget.decoration.StatisticHorizontalDecoration;
import com.vellevan.laikeyi.widget.decoration.StatisticVerticalDecoration;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计数据列表
 */

public class HomeStatisticFragment extends BaseMvpFragment implements StatisticHomeView {

    /**
     * Both lists show the same data, and switchOrientation makes one of them visible at a time;
     * the chart is visible together with the horizontal pager.
     */
    @BindView(R.id.vertical_recycler_view) RecyclerView verticalRecyclerView;
    @BindView(R.id.horizontal_recycler_view) RecyclerView horizontalRecyclerView;

    @BindView(R.id.chart) LineChart mChart;
    @BindView(R.id.tv_week) TextView tvWeek;
    @BindView(R.id.tv_month) TextView tvMonth;
    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.tv_others) TextView tvOthers;
    /**
     * Cached popup for the 其他 tab; it is set back to null when week, month or year is chosen, so
     * the next open rebuilds it.
     */
    private TagPopUpWindow popupWindow;
    @BindView(R.id.tv_prod_visit_num) TextView tvProdVisitNum;
    @BindView(R.id.tv_prod_fav_num) TextView tvProdFavNum;
    @BindView(R.id.tv_comp_visit_num) TextView tvCompVisitNum;
    @BindView(R.id.tv_order_num) TextView tvOrderNum;
    @BindView(R.id.tv_refresh_time) TextView tvRefreshTime;

    private HomeStatisticHorizontalAdapter horizontalAdapter;
    private HomeStatisticVerticalAdapter verticalAdapter;
    /**
     * Starts at 1 (one week) to match the week tab selected in initView and the one-week range
     * queried there.
     */
    private int dateType = 1;
    /**
     * Adapter position of the last card snapped to. It starts at 0, so settling on the first card
     * does not trigger a chart reload.
     */
    private int snapPosition = 0;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from showNoNetworkView, so a subclass that overrides that method can
        // supply a different StatisticPresenter.
        return showNoNetworkView();
    }

    protected StatisticPresenter showNoNetworkView() {
        return new StatisticPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    protected void initView() {
        // Both adapters are built from the presenter's buildCompareList, and showStatistic later
        // replaces both with the same new list.
        List<StatBean.CompareRsBean> statisticList = ((StatisticPresenter) presenter).buildCompareList();
        LinearLayoutManager horizontalManager = new LinearLayoutManager(context);
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalAdapter = new HomeStatisticHorizontalAdapter(statisticList);
        // The snap helper makes the horizontal list settle on one card at a time, and the scroll
        // listener below asks it which card has settled.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(horizontalRecyclerView);
        // The index of the last item is computed once here from the initial list; it does not
        // follow later setNewData lists. With three items it is 2.
        horizontalRecyclerView.addItemDecoration(new StatisticHorizontalDecoration(statisticList.size() - 1));
        horizontalRecyclerView.setLayoutManager(horizontalManager);
        horizontalRecyclerView.setAdapter(horizontalAdapter);
        horizontalRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View snapView = snapHelper.findSnapView(layoutManager);
                // findSnapView can return null, for example when nothing is laid out; there is
                // then no position to read.
                if (snapView == null) return;
                int pos = layoutManager.getPosition(snapView);
                // onScrolled fires many times during a drag, so the trend is reloaded only when
                // the snapped position changes. Dragging from card 0 to card 1 causes one load,
                // when pos first becomes 1.
                if (pos != snapPosition) {
                    snapPosition = pos;
                    StatBean.CompareRsBean statBean = (StatBean.CompareRsBean) horizontalAdapter.getData().get(pos);
                    // 设置查询参数并加载走势
                    ((StatisticPresenter) presenter).setOperationSet(statBean.getType());
                    ((StatisticPresenter) presenter).loadKlineStat(((StatisticPresenter) presenter).getQueryStartTime(),
                            ((StatisticPresenter) presenter).getQueryEndTime());
                }
            }
        });

        LinearLayoutManager verticalManager = new LinearLayoutManager(context);
        verticalRecyclerView.setLayoutManager(verticalManager);
        verticalRecyclerView.addItemDecoration(new StatisticVerticalDecoration());
        verticalAdapter = new HomeStatisticVerticalAdapter(statisticList);
        verticalRecyclerView.setAdapter(verticalAdapter);

        // Only the week tab is marked at start, in line with dateType 1 and the one-week range
        // requested below.
        selectWeekTab();
        // Axis, offset and marker styling are applied once before any data arrives, so showChart
        // only has to change formatters, bounds and values.
        setupChart();
        horizontalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_view child navigate; taps on other child ids are ignored.
                switch (view.getId()) {
                    case R.id.item_view:
                        StatBean.CompareRsBean statBean = (StatBean.CompareRsBean) adapter.getData().get(position);
                        StatisticNavigation.openStatisticPage(statBean.getType(), dateType);
                        break;
                }
            }
        });

        // 垂直列表点击跳转
        verticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatBean.CompareRsBean statBean = (StatBean.CompareRsBean) adapter.getData().get(position);
                StatisticNavigation.openStatisticPage(statBean.getType(), dateType);
            }
        });

        // 有网络的情况下进行请求
        if (checkNetworkWithView()) {
            ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
            ((StatisticPresenter) presenter).loadTodayStat();
            ((StatisticPresenter) presenter).loadKline();
        }
    }

    private void selectWeekTab() {
        tvWeek.setSelected(true);
    }
    @OnClick(R.id.iv_today_stat)
    void goDetailPage() {
        // Uses the fragment's own context, unlike StatisticNavigation, which starts its screens
        // from the application context with NEW_TASK.
        startActivity(new Intent(context, StatisticCurrentActivity.class));
    }

    @OnClick(R.id.layout_switch)
    void switchOrientation() {
        // isShown also needs every ancestor to be visible; when it is false, the else branch shows
        // the vertical list and hides the pager and chart.
        if (verticalRecyclerView.isShown()) {
            verticalRecyclerView.setVisibility(View.GONE);
            horizontalRecyclerView.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.VISIBLE);
        } else {
            verticalRecyclerView.setVisibility(View.VISIBLE);
            horizontalRecyclerView.setVisibility(View.GONE);
            mChart.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.tv_others})
    void dateSwitch(View v) {
        // Each fixed tab selects itself, deselects the rest, restores 其他 as the label of the
        // others tab, drops the cached popup and then requests its range. dateType changes even
        // without a network, so later navigation uses the new period while the chart keeps the
        // data it already had.
        switch (v.getId()) {
            case R.id.tv_week:
                tvWeek.setSelected(true);
                tvMonth.setSelected(false);
                tvYear.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                popupWindow = null;
                if (checkNetwork()) {
                    ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(1), DateUtil.today());
                    ((StatisticPresenter) presenter).loadKline();
                }
                // 1, 3 and 6 are the one-week, one-month and one-year codes from
                // StatisticDateHelper.
                dateType = 1;
                break;
            case R.id.tv_month:
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                tvYear.setSelected(false);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                popupWindow = null;
                if (checkNetwork()) {
                    ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(1), DateUtil.today());
                    ((StatisticPresenter) presenter).loadKline();
                }
                dateType = 3;
                break;
            case R.id.tv_year:
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvYear.setSelected(true);
                tvOthers.setSelected(false);
                tvOthers.setText("其他");
                popupWindow = null;
                if (checkNetwork()) {
                    ((StatisticPresenter) presenter).setQueryRange(DateUtil.lastYearYmd(), DateUtil.today());
                    ((StatisticPresenter) presenter).loadKline();
                }
                dateType = 6;
                break;
            case R.id.tv_others :
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvYear.setSelected(false);
                tvOthers.setSelected(true);
                // Opening the popup changes neither dateType nor the query range; those change
                // only when a popup item is picked.
                showOthersPopup();
                break;
        }
    }

    private void showOthersPopup() {
        int[] loc = new int[2];
        // The chart's top edge in window coordinates is where the popup is anchored, so the popup
        // covers the chart area downward.
        mChart.getLocationInWindow(loc);
        if (popupWindow != null) {
            popupWindow.showAtLocation(mChart, Gravity.TOP, 0, loc[1]);
        } else {
            ArrayList<TagPopUpWindow.TagItem> datas = new ArrayList<>();
            datas.add(new TagPopUpWindow.TagItem("近2周"));
            datas.add(new TagPopUpWindow.TagItem("近3月"));
            datas.add(new TagPopUpWindow.TagItem("近6月"));
            // The height runs from the chart's top to the bottom of the screen: a 1920 px screen
            // with the chart at y 600 gives 1320. The cast requires the fragment's context to be
            // an Activity.
            int popHeight = ResourceUtils.getScreenHeight((Activity) context) - loc[1];
            popupWindow = new TagPopUpWindow.Builder(context)
                    .items(datas)
                    .height(popHeight)
                    .outsideTouchable(true)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int position) {
                            // The picked text replaces 其他 on the tab until a fixed tab sets it
                            // back.
                            tvOthers.setText(item.text);
                            // Positions follow the order of datas: 0 is two weeks (code 2), 1 is
                            // three months (code 4) and 2 is six months (code 5).
                            switch (position) {
                                case 0:     //weeks
                                    if (checkNetwork()) {
                                        ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        ((StatisticPresenter) presenter).loadKline();
                                    }
                                    dateType = 2;
                                    break;
                                case 1:     //months
                                    if (checkNetwork()) {
                                        ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        ((StatisticPresenter) presenter).loadKline();
                                    }
                                    dateType = 4;
                                    break;
                                case 2:     //months
                                    if (checkNetwork()) {
                                        ((StatisticPresenter) presenter).setQueryRange(DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        ((StatisticPresenter) presenter).loadKline();
                                    }
                                    dateType = 5;
                                    break;
                            }
                        }
                    })
                    .outsideTouchable(true)
                    .build();
            popupWindow.showAtLocation(mChart, Gravity.TOP, 0, loc[1]);
        }
    }


    private void setupChart() {
        // Autoscale is off so that the left-axis minimum and maximum set in showChart on each load
        // stay in force.
        mChart.setAutoScaleMinMaxEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.color_4b586e));
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_8992a2));
        xAxis.setYOffset(5f);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.color_979797));
        yAxis.setTextColor(getResources().getColor(R.color.color_4b586e));
        yAxis.setTextSize(12f);
        yAxis.setXOffset(-6f);
        yAxis.setYOffset(-5f);
        // Forcing the count places exactly 6 evenly spaced labels between the axis minimum and
        // maximum.
        yAxis.setLabelCount(6, true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mChart.getAxisRight().setEnabled(false);
        mChart.setExtraRightOffset(20);
        mChart.setExtraTopOffset(0);
        mChart.setExtraLeftOffset(20);
        mChart.setExtraBottomOffset(19);
        mChart.setDrawBorders(false);

        mChart.setNoDataText(null);
        mChart.setDescription(null);
        mChart.setDrawGridBackground(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // Touch and drag stay on so points can be highlighted with the marker, while scaling and
        // pinch zoom are turned off.
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        // custom MarkerView
        LKYMarkerView mv = new LKYMarkerView(context);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        mChart.getLegend().setEnabled(false);
    }

    @Override
    public void showTodayRs(StatBean.TodayRsBean todayRs) {
        // A null result leaves the counters showing their previous texts.
        if (todayRs != null) {
            tvProdVisitNum.setText(todayRs.getProdVisit() + "");
            tvCompVisitNum.setText(todayRs.getCompVisit() + "");
            tvProdFavNum.setText(todayRs.getProdFav() + "");
            tvOrderNum.setText(todayRs.getOrderCount() + "");
        }
    }

    @Override
    public void showStatistic(StatBean statBean) {
        // Both adapters receive the same list, so the pager and the vertical list show the same
        // items.
        List<StatBean.CompareRsBean> data = statBean.getCompareRs();
        horizontalAdapter.setNewData(data);
        verticalAdapter.setNewData(data);
    }

    @Override
    public void showChart(ArrayList<Entry> values, final ArrayList<String> labels, int min, int max, String colorCode) {
        /** formatter X */
        IAxisValueFormatter formatterX = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase yAxis) {
                // X values are indexes into labels: 2.0 shows labels.get(2), and any value at or
                // past labels.size() shows an empty string. Granularity 1 below keeps ticks on
                // whole indexes.
                return value < labels.size() ? labels.get((int) value) : "";
            }
        };
        /** formatter Y */
        IAxisValueFormatter formatterY = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase yAxis) {
                // Y labels are formatted by NumberFormatUtil.formatFloatWan.
                return NumberFormatUtil.formatFloatWan(value);
            }
        };
        XAxis xVal = mChart.getXAxis();
        xVal.setGranularity(1.0f);
        xVal.setValueFormatter(formatterX);
        YAxis yLeft = mChart.getAxisLeft();
        // The y range is exactly min to max as passed by the caller; autoscale was turned off in
        // setupChart.
        yLeft.setAxisMaximum((float) max);
        yLeft.setAxisMinimum((float) min);
        yLeft.setValueFormatter(formatterY);
        // The first load builds the data set and styles it. Later loads reuse data set 0, change
        // only its colour, fill and values, and then notify both the data and the chart so their
        // bounds are recomputed.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setColor(ColorUtil.getColorByCode(colorCode));
            set1.setFillColor(ColorUtil.getTransparentColorByCode(colorCode));
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // This label is never shown, because setupChart disables the legend.
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setColor(ColorUtil.getColorByCode(colorCode));
            set1.setLineWidth(2f);
            set1.setDrawCircles(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);
            set1.setFillColor(ColorUtil.getTransparentColorByCode(colorCode));
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setHighLightColor(getResources().getColor(R.color.color_979797));
            set1.setHighlightEnabled(true);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            // Per-point value text is off, so values are read through the marker when a point is
            // highlighted.
            data.setDrawValues(false);
            mChart.setData(data);
        }

        // invalidate redraws the chart, and animateX replays the line from left to right over 500
        // ms on every load.
        mChart.invalidate();
        mChart.animateX(500);
    }

    @Override
    public void clearData() {
        // Writes the statistic_time string, filled with DateUtil.currentTime, into the refresh
        // time label.
        tvRefreshTime.setText(getResources().getString(R.string.statistic_time, DateUtil.currentTime()));
    }

    @Override
    public void onPostInit() {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads today's counters and the chart. setQueryRange is not
        // called, so the last chosen range and operation type are reused and the selected tab
        // stays as it was.
        if (!hidden) {
            if (checkNetworkWithView()) {
                ((StatisticPresenter) presenter).loadTodayStat();
                ((StatisticPresenter) presenter).loadKline();
            }
        }
    }
}
