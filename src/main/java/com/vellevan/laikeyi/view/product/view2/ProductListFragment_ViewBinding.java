/*
 * Binds the fragment's RecyclerView field by id on construction and nulls it on unbind, which
 * throws if called a second time.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ProductListFragment_ViewBinding<T extends ProductListFragment> implements Unbinder
{
    protected T target;

    @UiThread
    public ProductListFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // Fails with a message naming the field if the layout lacks rv_product or that view is not
        // a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }

}
