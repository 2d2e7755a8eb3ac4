/*
 * Binds the fragment's ivAds and tvSkip fields to the views with ids iv_ads and tv_skip under the
 * given root, and sets them back to null on unbind.
 */
package com.vellevan.laikeyi.view.advertisement.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SplashFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound state: once unbind has set it to null, a second call throws
        // instead of clearing twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivAds = null;
        target.tvSkip = null;

        this.target = null;
    }
}
