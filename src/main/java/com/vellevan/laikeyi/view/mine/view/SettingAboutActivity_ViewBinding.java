/*
 * Connects SettingAboutActivity to its layout. It assigns the version and intro text views and
 * attaches listeners to the two protocol links. unbind nulls the fields, removes those listeners
 * and clears the target.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class SettingAboutActivity_ViewBinding<T extends SettingAboutActivity> implements Unbinder {
  protected T target;

  private View viewUserProtocol;

  private View viewSecretProtocol;

  @UiThread
  public SettingAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field tvIntroduction is bound to the tv_intro id. Each lookup throws if the id is missing or
    // has the wrong type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'userProtocol'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_protocol, "method 'secretProtocol'");
    viewSecretProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.secretProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvIntroduction = null;

    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewSecretProtocol.setOnClickListener(null);
    viewSecretProtocol = null;

    this.target = null;
  }
}
