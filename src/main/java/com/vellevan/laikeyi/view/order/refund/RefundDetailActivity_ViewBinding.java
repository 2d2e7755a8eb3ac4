/*
 * Puts the RecyclerView with id rv_refund_list into RefundDetailActivity's field and clears that
 * field again on unbind.
 */
package com.vellevan.laikeyi.view.order.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class RefundDetailActivity_ViewBinding<T extends RefundDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this view or it is not a RecyclerView, so the activity is not
    // left with a null list field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refund_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
