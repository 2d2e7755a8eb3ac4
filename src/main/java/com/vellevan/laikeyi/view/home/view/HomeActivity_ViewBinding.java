/*
 * Looks up four required views in the source view, assigns them to HomeActivity's fields, and
 * wires the iv_close view so clicks call the activity's close method through a debouncing
 * listener. unbind reverses this: it nulls the fields, detaches the click listener and drops both
 * the close view and the target, so a second unbind throws.
 */
package com.vellevan.laikeyi.view.home.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View closeView;

  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_common, "field 'mTabLayout'", CommonTabLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mImageQrCode'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootView'", ViewGroup.class);
    // The description string is used in the error raised when the required view is missing.
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mBlurView = null;
    target.mImageQrCode = null;
    target.mRootView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
