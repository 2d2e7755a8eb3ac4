/*
 * Binds recycler_view and spring_view from the inflated layout into StatisticHistoryActivity's
 * recyclerView and springView, throwing if either view is missing or of the wrong type, and clears
 * both fields on unbind.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class StatisticHistoryActivity_ViewBinding<T extends StatisticHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulled target. The activity's fields are
    // cleared so that no view references outlive the binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.springView = null;

    this.target = null;
  }
}
