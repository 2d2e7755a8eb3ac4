/*
 * Connects StatisticVisitorFragment to its layout. The constructor finds the four required views,
 * stores them in the fragment's fields and wires the two sort labels to checkDate and
 * checkSortAll, and unbind reverses all of it.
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

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class StatisticVisitorFragment_ViewBinding<T extends StatisticVisitorFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's field has been
   * cleared.
   */
  private View viewSortDate;

  private View viewSortAll;

  @UiThread
  public StatisticVisitorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_sort_date, "field 'tvSortDate' and method 'checkDate'");
    target.tvSortDate = Utils.castView(view, R.id.tv_sort_date, "field 'tvSortDate'", TextView.class);
    viewSortDate = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so fast taps do not
    // open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tvSortAll' and method 'checkSortAll'");
    target.tvSortAll = Utils.castView(view, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
    viewSortAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkSortAll();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvSortDate = null;
    target.tvSortAll = null;
    target.recyclerView = null;
    target.springView = null;

    viewSortDate.setOnClickListener(null);
    viewSortDate = null;
    viewSortAll.setOnClickListener(null);
    viewSortAll = null;

    this.target = null;
  }
}
