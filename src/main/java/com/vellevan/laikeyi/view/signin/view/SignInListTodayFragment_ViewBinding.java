/*
 * Binds SignInListTodayFragment's RecyclerView, SpringView and sign button from the inflated
 * layout, and sends debounced clicks on the button to signIn(). unbind nulls the three fields,
 * takes the listener off the button and clears target, so a second call throws
 * IllegalStateException.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class SignInListTodayFragment_ViewBinding<T extends SignInListTodayFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can take the listener off the button.
   */
  private View viewSignIn;

  @UiThread
  public SignInListTodayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.iv_sign_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_signin_list, "field 'mSpringView'", SpringView.class);
    // The button is looked up once and serves as both the field and the click source.
    viewSignIn = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'signIn'");
    target.mBtnSign = Utils.castView(viewSignIn, R.id.btn_sign, "field 'mBtnSign'", Button.class);
    viewSignIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSpringView = null;
    target.mBtnSign = null;

    viewSignIn.setOnClickListener(null);
    viewSignIn = null;

    this.target = null;
  }
}
