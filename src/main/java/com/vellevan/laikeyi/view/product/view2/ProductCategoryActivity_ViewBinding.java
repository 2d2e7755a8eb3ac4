/*
 * Binds ProductCategoryActivity's list and count text, and routes clicks on layout_all_product to
 * allProduct. Binding throws if any of the three ids is missing. The click view is kept in a field
 * so unbind can remove its listener before dropping the view and the target. A second unbind
 * returns early.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ProductCategoryActivity_ViewBinding<T extends ProductCategoryActivity> implements Unbinder {
    protected T target;

    private View allProductView;

    @UiThread
    public ProductCategoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_category, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", TextView.class);

        this.allProductView = Utils.findRequiredView(source, R.id.layout_all_product, "method 'allProduct'");
        // The debouncing listener ignores a rapid second tap, so a double tap does not start
        // ProductAllActivity twice.
        allProductView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.allProduct();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mRecyclerView = null;
        target.mTextCount = null;
        // The listener holds the final target directly rather than through the field, so it has to
        // be removed here to stop it calling allProduct after unbind.
        allProductView.setOnClickListener(null);
        allProductView = null;
        target = null;
    }
}
