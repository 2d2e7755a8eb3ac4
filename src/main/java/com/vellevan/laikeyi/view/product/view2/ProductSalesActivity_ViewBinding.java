/*
 * Connects a ProductSalesActivity to its layout: it stores the sales RecyclerView in the
 * activity's field and routes taps on the title to title(). unbind undoes both and may be called
 * only once.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ProductSalesActivity_ViewBinding<T extends ProductSalesActivity> implements Unbinder {
  protected T target;

  private View viewTitle;

  @UiThread
  public ProductSalesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_sales, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'title'");
    viewTitle = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.title();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Removing the listener drops the click handler's hold on the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;

    this.target = null;
  }
}
