/*
 * Connects CategoryResultActivity's tab bar and pager fields to views in the inflated layout.
 * findRequiredViewAsType throws during binding if either id is missing or the view has another
 * type. unbind nulls both fields and the target, and returns at once if called again.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;

public class CategoryResultActivity_ViewBinding<T extends CategoryResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CategoryResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_product_category, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'mViewPager'", ViewPager.class);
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
