/*
 * Connects IdentifyCodeActivity to its layout. tv_get is looked up once and serves both as the
 * tvGetCode field and as the getCode click target; tv_phone and et_code fill their fields, and
 * tv_right calls submit. unbind nulls the three fields, detaches both listeners and clears target,
 * throwing IllegalStateException if called again.
 */
package com.vellevan.laikeyi.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.EditTextWithDel;

public class IdentifyCodeActivity_ViewBinding<T extends IdentifyCodeActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  @UiThread
  public IdentifyCodeActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    view2 = Utils.findRequiredView(view, R.id.tv_get, "field 'tvGetCode' and method 'getCode'");
    // castView checks that the view already found is a TextView before storing it, so a single
    // lookup serves both the field and the listener.
    target.tvGetCode = Utils.castView(view2, R.id.tv_get, "field 'tvGetCode'", TextView.class);
    getCodeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'etCode'", EditTextWithDel.class);
    View view3;
    view3 = Utils.findRequiredView(view, R.id.tv_right, "method 'submit'");
    submitView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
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
    target.tvGetCode = null;
    target.tvPhone = null;
    target.etCode = null;

      getCodeView.setOnClickListener(null);
      getCodeView = null;
      submitView.setOnClickListener(null);
      submitView = null;

    this.target = null;
  }

  /**
   * Holds tv_right, set in the constructor, so that unbind can remove its listener.
   */
  private View submitView;
}
