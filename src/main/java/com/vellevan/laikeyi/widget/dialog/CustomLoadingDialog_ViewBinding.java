/*
 * ButterKnife unbinder for CustomLoadingDialog: the constructor finds tv_loading_des in source and
 * assigns it to mTextDes, and unbind clears that field and the target. A second unbind throws
 * IllegalStateException.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class CustomLoadingDialog_ViewBinding<T extends CustomLoadingDialog> implements Unbinder {
    protected T target;

    @UiThread
    public CustomLoadingDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a TextView.
        target.mTextDes = Utils.findRequiredViewAsType(source, R.id.tv_loading_des, "field 'mTextDes'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextDes = null;

        // Clearing target makes any later unbind call hit the guard above.
        this.target = null;
    }
}
