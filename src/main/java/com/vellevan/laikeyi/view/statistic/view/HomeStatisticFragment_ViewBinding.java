/*
 * Binds HomeStatisticFragment's view fields to views found under the given root view and wires its
 * click handlers. The four period tabs all call dateSwitch with the clicked view, layout_switch
 * calls switchOrientation and iv_today_stat calls goDetailPage. Every lookup is required, so a
 * layout that lacks any of these ids fails while this binding is constructed, and the quoted
 * description names the field or method in the error. Each handler is a DebouncingOnClickListener,
 * which drops clicks that arrive in quick succession.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.vellevan.laikeyi.R;

/**
 * HomeStatisticFragment_ViewBinding
 */
public class HomeStatisticFragment_ViewBinding<T extends HomeStatisticFragment> implements Unbinder {
    /**
     * The fragment whose fields are assigned; the listeners reach it through the final constructor
     * parameter, not through this field.
     */
    protected T target;

    /**
     * Keeps each view that was given a click listener: one per tab, plus the switch and the today
     * icon.
     */
    private View weekView;
    private View monthView;
    private View yearView;
    private View othersView;
    private View layoutSwitchView;
    private View todayStatView;

    @UiThread
    public HomeStatisticFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.verticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.vertical_recycler_view,
                "field 'verticalRecyclerView'", RecyclerView.class);
        target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view,
                "field 'horizontalRecyclerView'", RecyclerView.class);

        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        // The tabs use findRequiredView followed by castView because the same view fills a field
        // and also gets a listener; the description names both uses.
        View w = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'dateSwitch'");
        target.tvWeek = Utils.castView(w, R.id.tv_week, "field 'tvWeek'", TextView.class);
        weekView = w;
        w.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dateSwitch(v);
            }
        });
        View m = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'dateSwitch'");
        target.tvMonth = Utils.castView(m, R.id.tv_month, "field 'tvMonth'", TextView.class);
        monthView =m;
        m.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dateSwitch(v);
            }
        });
        View y = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'dateSwitch'");
        target.tvYear = Utils.castView(y, R.id.tv_year, "field 'tvYear'", TextView.class);
        yearView = y;
        y.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dateSwitch(v);
            }
        });
        View o = Utils.findRequiredView(source, R.id.tv_others, "field 'tvOthers' and method 'dateSwitch'");
        target.tvOthers = Utils.castView(o, R.id.tv_others, "field 'tvOthers'", TextView.class);
        othersView = o;
        o.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dateSwitch(v);
            }
        });
        target.tvProdVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_prod_visit_num, "field 'tvProdVisitNum'",
                TextView.class);

        target.tvProdFavNum = Utils.findRequiredViewAsType(source, R.id.tv_prod_fav_num, "field 'tvProdFavNum'",
                TextView.class);
        target.tvCompVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_comp_visit_num, "field 'tvCompVisitNum'",
                TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'",
                TextView.class);
        target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'",
                TextView.class);
        // These two views have no fragment field, so only a listener is attached to them.
        layoutSwitchView =  Utils.findRequiredView(source, R.id.layout_switch, "method 'switchOrientation'");
        layoutSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchOrientation();
            }
        });
        todayStatView =  Utils.findRequiredView(source, R.id.iv_today_stat, "method 'goDetailPage'");
        todayStatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goDetailPage();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
