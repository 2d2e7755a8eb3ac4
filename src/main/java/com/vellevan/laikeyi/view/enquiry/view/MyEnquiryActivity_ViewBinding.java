/*
 * Butter Knife binding that fills MyEnquiryActivity's annotated view fields from a source view and
 * connects its click methods. The constructor looks up each view by id and casts it to the field's
 * type. It also attaches debouncing listeners that send the four date tabs to dateSwitch and the
 * filter icon to filter. The clickable views are kept so that unbind can detach their listeners
 * before it nulls them and the target fields.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class MyEnquiryActivity_ViewBinding<T extends MyEnquiryActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listeners from these five clickable views.
     */
    private View todayView;
    private View weekView;
    private View monthView;
    private View othersView;
    private View filterView;

    @UiThread
    public MyEnquiryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'dateSwitch'");
        target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
        todayView = view;
        // The debouncing listener drops any further clicks until the next main-thread turn, so a
        // double tap runs dateSwitch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dateSwitch(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'dateSwitch'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        weekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dateSwitch(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'dateSwitch'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dateSwitch(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_others, "field 'tvOthers' and method 'dateSwitch'");
        target.tvOthers = Utils.castView(view, R.id.tv_others, "field 'tvOthers'", TextView.class);
        othersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dateSwitch(clickedView);
            }
        });
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", RelativeLayout.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
        // The filter icon is both a bound field and the click source for filter, which takes no
        // view argument.
        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'filter'");
        target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.filter();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRootView = null;
        target.tvToday = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvOthers = null;
        target.layoutDate = null;
        target.mSpringView = null;
        target.ivFilter = null;

        todayView.setOnClickListener(null);
        todayView = null;
        weekView.setOnClickListener(null);
        weekView = null;
        monthView.setOnClickListener(null);
        monthView = null;
        othersView.setOnClickListener(null);
        othersView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        this.target = null;
    }
}
