/*
 * Binds CompanyQRActivity's name text and QR image fields to views found by id in the source view.
 * unbind nulls both fields and drops the target, and a second unbind throws.
 */
package com.vellevan.laikeyi.view.company.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class CompanyQRActivity_ViewBinding<T extends CompanyQRActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyQRActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup fails if either id is missing from source.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompanyName = null;
    target.ivQrCode = null;

    this.target = null;
  }
}
