/*
 * Binds EnquiryListActivity's fields to views found in its layout and routes clicks on the four
 * date tabs to dateSwitch and clicks on the filter icon to filter, through debouncing listeners.
 * The constructor does all the binding; unbind clears the fields and detaches the listeners, and
 * it may run only once.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

/**
 * The clickable views are kept in fields so that unbind can detach their listeners after the
 * target's fields are cleared.
 */
public class EnquiryListActivity_ViewBinding<T extends EnquiryListActivity> implements Unbinder {
  protected T target;

  private View todayView;

  private View weekView;

  private View monthView;

  private View othersView;

  private View filterView;

  /**
   * Every lookup is required, so a missing view or a view of the wrong type fails at this point,
   * naming the field.
   */
  @UiThread
  public EnquiryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'dateSwitch'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    todayView = view;
    // DebouncingOnClickListener drops repeat taps that come in quick succession, so one tap causes
    // one tab switch and one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'dateSwitch'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'dateSwitch'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_others, "field 'tvOthers' and method 'dateSwitch'");
    target.tvOthers = Utils.castView(view, R.id.tv_others, "field 'tvOthers'", TextView.class);
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSwitch(p0);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", RelativeLayout.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'filter'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  /**
   * Reverses the constructor: the target's fields become null, and each kept view loses its
   * listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvOthers = null;
    target.layoutDate = null;
    target.mSpringView = null;
    target.ivFilter = null;

    // Detaching listeners stops the views from holding references back to the activity through the
    // listeners.
    filterView.setOnClickListener(null);
    filterView = null;

    othersView.setOnClickListener(null);
    othersView = null;

    monthView.setOnClickListener(null);
    monthView = null;

    weekView.setOnClickListener(null);
    weekView = null;

    todayView.setOnClickListener(null);
    todayView = null;

    this.target = null;
  }
}
