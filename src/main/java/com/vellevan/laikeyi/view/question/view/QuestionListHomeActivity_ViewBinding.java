/*
 * Binds the home screen's tab strip and ViewPager into its fields. Clicks on the right-hand icon
 * go to search through a listener that drops rapid repeat taps. unbind clears the fields and
 * detaches the icon's listener; once target is null, another unbind throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.vellevan.laikeyi.R;

public class QuestionListHomeActivity_ViewBinding<T extends QuestionListHomeActivity> implements Unbinder {
  protected T target;

  private View viewIvRight;

  @UiThread
  public QuestionListHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The description names the method, so a layout without iv_right fails with an error that
    // points at search.
    viewIvRight = Utils.findRequiredView(source, R.id.iv_right, "method 'search'");
    viewIvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    this.target = null;
  }
}
