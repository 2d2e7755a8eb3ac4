package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

/**
 * Wires a ModifyPhoneActivity to its layout. The get-code text and the save button act both as
 * fields and as click targets for getCode and save, while the phone, prompt and code views are
 * plain fields. unbind clears every field and both listeners.
 */
public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  private View tvGetView;

  private View btnSaveView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get, "field 'tvGetCode'", TextView.class);
    tvGetView = view;
    // Debounced, so a quick double tap sends only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.tvGetCode = null;
    target.etPhone = null;
    target.tvPrompt = null;
    target.etCode = null;
    target.btnSave = null;
    // Listeners are removed before the saved views are dropped; a repeated unbind stops at the
    // null target check.
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    target = null;
  }
}
