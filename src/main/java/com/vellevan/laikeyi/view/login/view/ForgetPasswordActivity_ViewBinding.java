/*
 * Connects ForgetPasswordActivity to the inflated layout: the constructor stores et_register_code
 * in etRegisterCode and makes tv_right call submit. unbind reverses both, and throws
 * IllegalStateException if it is called a second time.
 */
package com.vellevan.laikeyi.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.EditTextWithDel;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from tv_right.
   */
  private View submitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.etRegisterCode = Utils.findRequiredViewAsType(view, R.id.et_register_code, "field 'etRegisterCode'", EditTextWithDel.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.tv_right, "method 'submit'");
    submitView = view2;
    // A debounced listener, so rapid repeated taps on the submit button do not call submit twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etRegisterCode = null;

      submitView.setOnClickListener(null);
      submitView = null;

    this.target = null;
  }
}
