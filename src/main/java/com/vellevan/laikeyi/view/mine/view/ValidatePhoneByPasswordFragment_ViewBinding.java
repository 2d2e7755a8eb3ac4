/*
 * Binds a ValidatePhoneByPasswordFragment to views found inside the given source view. It fills
 * the prompt and password fields and routes next-button clicks to next. unbind clears both fields,
 * detaches the listener and drops the target, and returns early if it has already run.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ValidatePhoneByPasswordFragment_ViewBinding<T extends ValidatePhoneByPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the next button's listener.
   */
  private View viewNext;

  @UiThread
  public ValidatePhoneByPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etOriginPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etOriginPassword'", EditText.class);
    // The button is looked up only for its debounced listener, so a double tap sends at most one
    // verification.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
      }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.tvPrompt = null;
    target.etOriginPassword = null;
    // Detaching first keeps a late click from calling next on a released fragment.
    viewNext.setOnClickListener(null);
    viewNext = null;
    target = null;
  }
}
