package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

/**
 * Binds the three password fields and the eye checkbox of a ModifyPasswordActivity, and routes
 * clicks on the title bar's tv_right view to savePwd. The constructor fails if any of these views
 * is missing from the layout.
 */
public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the view.
   */
  private View tvRightView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etCurrentPwd = Utils.findRequiredViewAsType(source, R.id.et_current_pwd, "field 'etCurrentPwd'", EditText.class);
    target.etModifyPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_pwd, "field 'etModifyPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'etRePwd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'savePwd'");
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap makes only one
    // save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePwd();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.etCurrentPwd = null;
    target.etModifyPwd = null;
    target.etRePwd = null;
    target.cbEye = null;
    // Removing the listener drops its reference to the activity; a second unbind returns early
    // because target is already null.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    target = null;
  }
}
