package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.zxing.view.ViewfinderView;

/**
 * Binds the viewfinder view of a MipcaCaptureActivity and releases it again. The constructor fails
 * if the layout lacks viewfinder_view; unbind clears the field and returns early if it is called a
 * second time.
 */
public class MipcaCaptureActivity_ViewBinding<T extends MipcaCaptureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MipcaCaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.viewfinderView = null;
    target = null;
  }
}
