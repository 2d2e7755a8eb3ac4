/*
 * Looks up StatisticProdVisitorActivity's radio group into rgMode and routes clicks on the back
 * icon to back(); unbind undoes both. The clicked view is kept so its listener can be cleared
 * later.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class StatisticProdVisitorActivity_ViewBinding<T extends StatisticProdVisitorActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public StatisticProdVisitorActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.rgMode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'rgMode'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'back'");
        backView = view;
        // DebouncingOnClickListener drops repeat clicks fired in quick succession, so a double tap
        // calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgMode = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
