/*
 * Binds the remark EditText of CustomerRemarkActivity and routes taps on the title-bar right
 * button to save(). unbind clears the field and detaches that click listener.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class CustomerRemarkActivity_ViewBinding<T extends CustomerRemarkActivity>
    implements Unbinder {
  protected T target;

  private View saveButton;

  @UiThread
  public CustomerRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etCustomerRemark =
        Utils.findRequiredViewAsType(source, R.id.et_customer_remark, "field 'etCustomerRemark'", EditText.class);
    saveButton = Utils.findRequiredView(source, R.id.tv_right, "method 'save'");
    // DebouncingOnClickListener merges rapid repeated taps, so a quick double tap leads to a
    // single save call.
    saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Single use: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomerRemark = null;

    // The listener is removed so the button no longer holds a reference to the target after
    // unbinding.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
