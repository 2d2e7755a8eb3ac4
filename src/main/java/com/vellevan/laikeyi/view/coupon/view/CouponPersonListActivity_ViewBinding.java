/*
 * Fills the activity's RecyclerView and SpringView fields from the layout when constructed, and
 * clears them on unbind. findRequiredViewAsType fails at once if either id is missing or has the
 * wrong type.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class CouponPersonListActivity_ViewBinding<T extends CouponPersonListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CouponPersonListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
    }

    @Override
    public void unbind() {
        // Clearing target at the end makes a repeated unbind do nothing.
        T target = this.target;
        if (target != null) {
            target.mRecyclerView = null;
            target.mSpringView = null;
        }
        this.target = null;
    }

}
