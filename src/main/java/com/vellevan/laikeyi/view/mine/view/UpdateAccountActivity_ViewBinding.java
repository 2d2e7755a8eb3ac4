/*
 * Binds an UpdateAccountActivity to views found inside the given source view. It fills the two
 * input fields, the prompt and the phone row, and routes clicks on the save button to update.
 * unbind clears those fields, detaches the save listener and drops the target, and returns early
 * if it has already run.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class UpdateAccountActivity_ViewBinding<T extends UpdateAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the save button's listener.
   */
  private View viewSave;

  @UiThread
  public UpdateAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.rlUpdatePhone = Utils.findRequiredViewAsType(source, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etNewPhone'", EditText.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // The save button is looked up only to attach the listener; no field of the activity holds it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'update'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks are debounced, so a fast double tap calls update, and so sends the request, only
        // once.
        target.update();
      }
    });
      }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.etNewEmail = null;
    target.rlUpdatePhone = null;
    target.etNewPhone = null;
    target.tvPrompt = null;
    // Detaching the listener here keeps a late click from calling update on a released activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    target = null;
  }
}
