/*
 * Wires StatisticProdCollectionActivity to its layout. The recycler and both sort tabs are looked
 * up and assigned to the activity's fields, and each tab gets a debouncing click listener that
 * calls checkDate or checkSortAll. The tab views are also kept in this object so that unbind can
 * detach the listeners before it drops every reference.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class StatisticProdCollectionActivity_ViewBinding<T extends StatisticProdCollectionActivity> implements Unbinder {
  protected T target;

  private View sortDateView;

  private View sortAllView;

  @UiThread
  public StatisticProdCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description string names both the field and the method, so a missing tv_sort_date view
    // is reported against both when findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.tv_sort_date, "field 'tvSortDate' and method 'checkDate'");
    target.tvSortDate = Utils.castView(view, R.id.tv_sort_date, "field 'tvSortDate'", TextView.class);
    sortDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tvSortAll' and method 'checkSortAll'");
    target.tvSortAll = Utils.castView(view, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
    sortAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSortAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSortDate = null;
    target.tvSortAll = null;

    // Listeners are removed before the view references are nulled. Clearing target last makes a
    // second unbind throw.
    sortDateView.setOnClickListener(null);
    sortDateView = null;
    sortAllView.setOnClickListener(null);
    sortAllView = null;

    this.target = null;
  }
}
