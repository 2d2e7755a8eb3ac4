/*
 * Binds three things into RefuseReasonActivity: the reason list, the container view that anchors
 * the dialog, and the commit button's click handler. unbind undoes all three.
 */
package com.vellevan.laikeyi.view.order.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class RefuseReasonActivity_ViewBinding<T extends RefuseReasonActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View commitButton;

  @UiThread
  public RefuseReasonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refund_reason, "field 'mRecyclerView'", RecyclerView.class);
    // Throws if the layout lacks this view, like the other required lookups here.
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    commitButton = view;
    // DebouncingOnClickListener ignores a click that quickly follows one it has just passed on, so
    // a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutContainer = null;

    // Removing the listener drops its reference to the activity held through target.
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
