/*
 * Binds ResetPasswordActivity's two password fields and routes debounced clicks on the tv_right
 * view to submit. The constructor throws if any of the three ids is missing from source. unbind
 * nulls the fields, detaches the listener from the retained tvSubmit view and clears target, after
 * which a second unbind throws IllegalStateException.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View tvSubmit;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextWithDel.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'etConfirmPwd'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'submit'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.etPwd = null;
    target.etConfirmPwd = null;

    // The listener captures target, so detaching it keeps the view from holding the activity.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;

    this.target = null;
  }
}
