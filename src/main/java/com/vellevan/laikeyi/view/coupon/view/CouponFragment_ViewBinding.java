/*
 * Binds CouponFragment's list field and pull-to-refresh field to their views on construction, and
 * clears both on unbind; a second call to unbind throws.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups are required and throw, naming the field, if an id is missing.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecyclerView = null;
        target.mSpringView = null;

        // Cleared last, so a repeated unbind hits the check above.
        this.target = null;
    }
}
