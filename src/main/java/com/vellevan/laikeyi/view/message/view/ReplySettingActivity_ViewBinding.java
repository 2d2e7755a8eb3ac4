/*
 * Binds the save button of ReplySettingActivity. The constructor finds the required auto_btn_save
 * view and forwards debounced clicks to target.save(). unbind detaches the listener and drops both
 * references.
 */
package com.vellevan.laikeyi.view.message.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ReplySettingActivity_ViewBinding<T extends ReplySettingActivity> implements Unbinder {
    protected T target;

    private View saveButton;

    @UiThread
    public ReplySettingActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.auto_btn_save, "method 'save'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind: after the first call target is null, so the method
        // returns at once.
        if (target == null) {
            return;
        }
        saveButton.setOnClickListener(null);
        saveButton = null;
        target = null;
    }

}
