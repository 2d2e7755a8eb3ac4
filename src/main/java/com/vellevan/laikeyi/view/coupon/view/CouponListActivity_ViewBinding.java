/*
 * Fills the activity's TabLayout and ViewPager fields from the layout when constructed, and clears
 * them on unbind. findRequiredViewAsType fails at once if either id is absent from the inflated
 * view or has the wrong type.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class CouponListActivity_ViewBinding<T extends CouponListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CouponListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before anything is cleared, so a second unbind finds
        // target null and does nothing.
        T target = this.target;
        if (target != null) {
            target.mTabLayout = null;
            target.mViewPager = null;
        }
        this.target = null;
    }

}
