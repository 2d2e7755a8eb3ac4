/*
 * Binds OrderSettlementActivity's tab layout and view pager, and routes clicks on iv_right to its
 * search method. Unbind clears both fields and detaches the click listener, and it may run only
 * once.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;

public class OrderSettlementActivity_ViewBinding<T extends OrderSettlementActivity> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public OrderSettlementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order_settlement, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_settlement, "field 'mViewPager'", ViewPager.class);
    View view;
    // iv_right is required, so a layout without it fails at bind time with an exception that names
    // the 'search' method.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'search'");
    searchView = view;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener stops clicks from reaching the activity after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
