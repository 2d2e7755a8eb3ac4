/*
 * Connects a SearchProductActivity to its layout. It fills the activity's search field, root
 * layout and blur view fields and routes taps on the cancel control to exit(). unbind clears those
 * fields and the click listener, and a second call throws. The view fields are usable only between
 * binding and unbinding.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.vellevan.laikeyi.R;

public class SearchProductActivity_ViewBinding<T extends SearchProductActivity> implements Unbinder {
  protected T target;

  private View viewCancel;

  @UiThread
  public SearchProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is of a different type, and the
    // message names the field.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditSearch'", EditText.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'exit'");
    viewCancel = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so exit() is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditSearch = null;
    target.mRootView = null;
    target.mBlurView = null;

    // Clearing the listener drops its hold on the activity along with the stored view.
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
