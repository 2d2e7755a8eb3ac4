/*
 * ButterKnife unbinder for UpdateDialog. It assigns the version text, web view and remind-later
 * view from source, and routes clicks on the remind-later and update views through
 * DebouncingOnClickListener to remindMeLetter and update. unbind nulls the fields, detaches both
 * click listeners and drops the target; a second call throws IllegalStateException.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listeners it set.
     */
    private View remindView;
    private View updateView;

    @UiThread
    public UpdateDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTextCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTextCode'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_description, "field 'mWebView'", WebView.class);

        // One lookup serves both the field and the click target.
        remindView = Utils.findRequiredView(source, R.id.tv_remindme_letter, "field 'mTextRemind' and method 'remindMeLetter'");
        target.mTextRemind = Utils.castView(remindView, R.id.tv_remindme_letter, "field 'mTextRemind'", TextView.class);
        // The debouncing listener ignores repeated rapid clicks, so the handler does not run twice
        // for a double tap.
        remindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.remindMeLetter();
            }
        });

        // Only a click target; the dialog has no field for this view.
        updateView = Utils.findRequiredView(source, R.id.tv_update, "method 'update'");
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.update();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextCode = null;
        target.mWebView = null;
        target.mTextRemind = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the dialog.
        remindView.setOnClickListener(null);
        remindView = null;
        updateView.setOnClickListener(null);
        updateView = null;

        this.target = null;
    }
}
