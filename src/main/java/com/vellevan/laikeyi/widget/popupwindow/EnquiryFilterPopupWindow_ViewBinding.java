/*
 * Connects EnquiryFilterPopupWindow to its inflated layout: it assigns the reset, confirm and list
 * fields, and routes clicks on reset, confirm and root_view to reset, sure and dismissClick. It
 * keeps the clicked views so unbind can detach their listeners and clear the fields. unbind may
 * run only once.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vellevan.laikeyi.R;

/**
 * Unbinder for EnquiryFilterPopupWindow
 */
public class EnquiryFilterPopupWindow_ViewBinding<T extends EnquiryFilterPopupWindow>
        implements Unbinder {
    protected T target;
    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View resetView;
    private View sureView;
    private View rootView;

    @UiThread
    public EnquiryFilterPopupWindow_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the field and method in that
        // error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'reset'");
        target.tvReset = butterknife.internal.Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        resetView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sure'");
        target.tvSure = butterknife.internal.Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // root_view gets no field, only a click handler that dismisses.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.root_view, "method 'dismissClick'");
        rootView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReset = null;
        target.tvSure = null;
        target.mRecyclerView = null;

        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
