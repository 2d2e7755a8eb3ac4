/*
 * Binds BillDetailActivity's mRecyclerView to the rv_bill_list view in the constructor and clears
 * it in unbind. findRequiredViewAsType fails with the "field 'mRecyclerView'" text if the view is
 * missing or of another type, and a second unbind throws.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
