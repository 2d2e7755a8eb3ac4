/*
 * Binds BlackListActivity's views with ButterKnife. The constructor looks up the required
 * RecyclerView and the right-hand title text view, and sends clicks on that text view to the
 * activity's clear method. unbind undoes this. The constructor must run before unbind, and unbind
 * may run only once, because a second call finds target null and throws.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  @UiThread
  public BlackListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'mRecyclerView'", RecyclerView.class);
    clearView = Utils.findRequiredView(source, R.id.tv_right, "method 'clear'");
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }

  protected T target;

  private View clearView;
}
