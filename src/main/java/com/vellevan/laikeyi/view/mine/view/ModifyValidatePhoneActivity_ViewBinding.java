package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.vellevan.laikeyi.R;

/**
 * Binds the tab layout and the view pager of a ModifyValidatePhoneActivity. The constructor fails
 * if either view is missing from the layout, and unbind clears both fields and ignores any later
 * calls.
 */
public class ModifyValidatePhoneActivity_ViewBinding<T extends ModifyValidatePhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyValidatePhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_validate, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.mTabLayout = null;
    target.mViewPager = null;
    target = null;
  }
}
