/*
 * Looks up ExpressSelectActivity's RecyclerView field by id on construction and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.order.express;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ExpressSelectActivity_ViewBinding<T extends ExpressSelectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExpressSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
