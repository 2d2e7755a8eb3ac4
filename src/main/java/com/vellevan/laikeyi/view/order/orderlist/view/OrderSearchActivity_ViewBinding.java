/*
 * Binds OrderSearchActivity's keyword box and clear icon, and routes clicks on search_cancel,
 * search_back and search_btn to cancel, back and search. The three click views are kept so unbind
 * can detach their listeners and drop the references. Unbind may run only once.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class OrderSearchActivity_ViewBinding<T extends OrderSearchActivity> implements Unbinder {
  protected T target;

  private View cancelView;
  private View backView;
  private View searchView;

  @UiThread
  public OrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'mEditText'", EditText.class);
    View view;
    // search_cancel is both the mImgClear field and the cancel click target, so it is looked up
    // once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mImgClear' and method 'cancel'");
    target.mImgClear = Utils.castView(view, R.id.search_cancel, "field 'mImgClear'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // double tap does not run cancel, back or search twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "method 'back'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'search'");
    searchView = view;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mEditText = null;
    target.mImgClear = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
