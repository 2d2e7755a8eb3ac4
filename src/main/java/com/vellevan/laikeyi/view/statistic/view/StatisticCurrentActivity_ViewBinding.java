/*
 * Binds the RecyclerView with id recycler_view from the inflated layout into
 * StatisticCurrentActivity.recyclerView, failing at once if that view is missing or of another
 * type, and clears the field again on unbind.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class StatisticCurrentActivity_ViewBinding<T extends StatisticCurrentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticCurrentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
