/*
 * Binds a ValidatePhoneByCodeFragment to views found inside the given source view. It fills the
 * prompt, phone, get-code and code-input fields, and routes clicks on the get view to getCode and
 * on the next button to next. unbind clears those fields, detaches both listeners and drops the
 * target, and returns early if it has already run.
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

public class ValidatePhoneByCodeFragment_ViewBinding<T extends ValidatePhoneByCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Both stored views exist only so unbind can detach their listeners.
   */
  private View viewGetCode;

  private View viewNext;

  @UiThread
  public ValidatePhoneByCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvOriginPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvOriginPhone'", TextView.class);
    // tv_get is both a field and a click target, so it is found once and then cast. castView fails
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced like every other listener here, so a double tap sends at most one code
        // request.
        target.getCode();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The next button is looked up only for its listener; no field holds it.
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
    target.tvOriginPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    // The listeners are detached before the stored views are dropped, so a late click cannot call
    // into a released fragment.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    target = null;
  }
}
