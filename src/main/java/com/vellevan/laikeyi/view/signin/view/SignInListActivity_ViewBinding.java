/*
 * Connects SignInListActivity to its inflated layout. The constructor looks up the tab strip and
 * the pager by ID and stores them in the activity's fields, and it attaches a debounced click
 * listener on tv_right that calls manage(). unbind reverses all of this, and because it clears
 * target, a second call throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;

public class SignInListActivity_ViewBinding<T extends SignInListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take the listener off the same view.
   */
  private View viewManage;

  @UiThread
  public SignInListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes this lookup throw, and the quoted text
    // names the field in the error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_signin, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_signin, "field 'mViewPager'", ViewPager.class);
    viewManage = Utils.findRequiredView(source, R.id.tv_right, "method 'manage'");
    viewManage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manage();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    viewManage.setOnClickListener(null);
    viewManage = null;

    this.target = null;
  }
}
