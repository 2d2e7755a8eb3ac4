/*
 * Binds a SettingActivity to views found inside the given source view. The constructor fills the
 * activity's switchView and tvVersion fields and wires clicks on five views. Four of them call the
 * activity's shared onClick, which must tell them apart by the view passed in. The fifth calls
 * exit. unbind reverses each step and then drops the target, so a second call returns at once.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.SwitchView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind runs; unbind uses null here to tell that it has
   * already run.
   */
  protected T target;

  /**
   * The five click views are stored only so unbind can detach their listeners; none of them is
   * exposed to the activity.
   */
  private View viewSecurity;

  private View viewSuggestion;

  private View viewInfo;

  private View viewAbout;

  private View viewExit;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if R.id.switch_view is missing from source or is not a
    // SwitchView. Binding therefore needs the activity's layout to be inflated first.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onClick'");
    viewInfo = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_security, "method 'onClick'");
    viewSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion, "method 'onClick'");
    viewSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other four views, exit gets no view argument, so this listener ignores v.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exit'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
      }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // The fields are cleared first, then each listener is detached before its stored view is
    // dropped, so no click can reach a target that is being released.
    target.switchView = null;
    target.tvVersion = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewSecurity.setOnClickListener(null);
    viewSecurity = null;
    viewSuggestion.setOnClickListener(null);
    viewSuggestion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    target = null;
  }
}
