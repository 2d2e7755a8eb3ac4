/*
 * Attaches ProductAllActivity's blur view and root frame to the inflated layout, so
 * showShareDialog can rely on both being set. Binding throws if either id is absent or the view
 * has another type. unbind nulls both fields and the target, and does nothing on a second call.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.vellevan.laikeyi.R;

public class ProductAllActivity_ViewBinding<T extends ProductAllActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProductAllActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mBlurView = null;
        target.mRootView = null;
        target = null;
    }
}
