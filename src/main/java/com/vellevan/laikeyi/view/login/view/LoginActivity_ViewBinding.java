/*
 * Connects LoginActivity's layout to its fields and click handlers through ButterKnife's Unbinder.
 * The constructor looks up each required view by id in source. It stores five of those views in
 * the activity's fields and gives eight views a debouncing click listener that calls the matching
 * activity method. Each clickable view is also kept in a private field so that unbind can detach
 * its listener later. unbind is meant to run once after the constructor: it nulls the activity
 * fields, removes the listeners and then clears target, so a second call throws.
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
import com.vellevan.laikeyi.widget.EditTextWithVisibility;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity that receives the bound views. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Private references to the clickable views, kept so unbind can remove their listeners, even for
   * views such as btn_login that have no field in the activity.
   */
  private View btnLoginType;

  private View tvForget;

  private View tvOtp;

  private View btnLogin;

  private View tvVisitorLogin;

  private View tvCompanyApplication;

  private View tvUserProtocol;

  private View tvSecretProtocol;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain every id bound here.
    target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditUserName'", EditTextWithDel.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditPassword'", EditTextWithVisibility.class);
    // One lookup serves both the tvLoginType field and the typeSwitch handler. castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_login_type, "field 'tvLoginType' and method 'typeSwitch'");
    target.tvLoginType = Utils.castView(view, R.id.btn_login_type, "field 'tvLoginType'", TextView.class);
    btnLoginType = view;
    // DebouncingOnClickListener drops further debounced clicks until the current one has been
    // handled, so rapid taps trigger typeSwitch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'forgetPassword'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_otp, "field 'tvOtp' and method 'getCode'");
    target.tvOtp = Utils.castView(view, R.id.tv_otp, "field 'tvOtp'", TextView.class);
    tvOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // This view and the next three bind only a click method and no activity field, so these
    // private references are the only handles to them here.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_login, "method 'visitorLogin'");
    tvVisitorLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitorLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_application, "method 'companyApplication'");
    tvCompanyApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyApplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'userProtocol'");
    tvUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_protocol, "method 'secretProtocol'");
    tvSecretProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secretProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views of the layout being
    // released.
    target.mEditUserName = null;
    target.mEditPassword = null;
    target.tvLoginType = null;
    target.tvForget = null;
    target.tvOtp = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so a listener left attached would keep the activity reachable from its view.
    btnLoginType.setOnClickListener(null);
    btnLoginType = null;
    tvForget.setOnClickListener(null);
    tvForget = null;
    tvOtp.setOnClickListener(null);
    tvOtp = null;
    btnLogin.setOnClickListener(null);
    btnLogin = null;
    tvVisitorLogin.setOnClickListener(null);
    tvVisitorLogin = null;
    tvCompanyApplication.setOnClickListener(null);
    tvCompanyApplication = null;
    tvUserProtocol.setOnClickListener(null);
    tvUserProtocol = null;
    tvSecretProtocol.setOnClickListener(null);
    tvSecretProtocol = null;

    this.target = null;
  }
}
