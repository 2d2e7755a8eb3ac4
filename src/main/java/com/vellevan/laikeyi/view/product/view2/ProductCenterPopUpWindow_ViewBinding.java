/*
 * Connects the popup's tv_share and tv_search views to its share and search methods. Binding
 * throws if either view is missing from the content view. Both listeners debounce rapid repeat
 * taps. unbind removes both click listeners, drops the view fields and the target, and returns
 * early if already unbound.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ProductCenterPopUpWindow_ViewBinding<T extends ProductCenterPopUpWindow> implements Unbinder {
    protected T target;

    private View shareView;
    private View searchView;

    @UiThread
    public ProductCenterPopUpWindow_ViewBinding(final T target, View source) {
        this.target = target;

        this.shareView = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
        // The anonymous listener captures the final target parameter, not the field, so nulling
        // target in unbind alone would not stop it; removing the listener does.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.share();
            }
        });

        this.searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search();
            }
        });

    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        shareView.setOnClickListener(null);
        shareView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        target = null;
    }
}
