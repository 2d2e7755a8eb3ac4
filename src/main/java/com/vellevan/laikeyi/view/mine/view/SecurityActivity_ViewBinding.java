/*
 * Connects SecurityActivity to its layout. It assigns four text views and attaches listeners to
 * three clickable views, each calling a different activity method. unbind nulls the fields,
 * removes those listeners and clears the target, and a second call throws.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class SecurityActivity_ViewBinding<T extends SecurityActivity> implements Unbinder {
  protected T target;

  private View viewUpdateOne;

  private View viewUpdateTwo;

  private View viewModifyPwd;

  @UiThread
  public SecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvUpdateOne = Utils.findRequiredViewAsType(source, R.id.tv_update_one, "field 'tvUpdateOne'", TextView.class);
    target.tvUpdateTwo = Utils.findRequiredViewAsType(source, R.id.tv_update_two, "field 'tvUpdateTwo'", TextView.class);
    // Each listener filters rapid repeat clicks and calls one handler with no arguments, unlike
    // the per-id dispatch used for the personal info screen.
    view = Utils.findRequiredView(source, R.id.rl_update_one, "method 'updateOne'");
    viewUpdateOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_two, "method 'setUpdateTwo'");
    viewUpdateTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpdateTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'updatePwd'");
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePwd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOne = null;
    target.tvTwo = null;
    target.tvUpdateOne = null;
    target.tvUpdateTwo = null;

    viewUpdateOne.setOnClickListener(null);
    viewUpdateOne = null;
    viewUpdateTwo.setOnClickListener(null);
    viewUpdateTwo = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;

    this.target = null;
  }
}
