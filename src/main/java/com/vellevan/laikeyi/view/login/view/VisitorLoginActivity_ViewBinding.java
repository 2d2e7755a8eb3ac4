/*
 * Binds VisitorLoginActivity's rv_industry RecyclerView and routes debounced clicks on
 * tv_new_company to newCompany. A missing id makes the constructor throw. unbind nulls rvIndustry,
 * detaches the listener held in tvNewCompany so the view no longer references the activity, and
 * clears target, so any repeat call throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class VisitorLoginActivity_ViewBinding<T extends VisitorLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener, because the activity has no field for this view.
   */
  private View tvNewCompany;

  @UiThread
  public VisitorLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvIndustry'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_company, "method 'newCompany'");
    tvNewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newCompany();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvIndustry = null;

    tvNewCompany.setOnClickListener(null);
    tvNewCompany = null;

    this.target = null;
  }
}
