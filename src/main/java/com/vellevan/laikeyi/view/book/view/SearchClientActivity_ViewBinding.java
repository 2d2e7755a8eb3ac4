/*
 * Binds SearchClientActivity's search EditText and routes clicks on the cancel text and the scan
 * icon to exit and scan through debouncing listeners. unbind nulls the field, detaches both
 * listeners and drops the view references. target serves as the bound flag, so calling unbind
 * twice throws.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class SearchClientActivity_ViewBinding<T extends SearchClientActivity> implements Unbinder {
  @UiThread
  public SearchClientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditSearch'", EditText.class);
    exitView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'exit'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // double tap does not finish the activity or open the scanner twice.
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    scanView = Utils.findRequiredView(source, R.id.iv_scan, "method 'scan'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditSearch = null;

    exitView.setOnClickListener(null);
    exitView = null;
    scanView.setOnClickListener(null);
    scanView = null;

    this.target = null;
  }

  protected T target;

  private View exitView;

  private View scanView;
}
