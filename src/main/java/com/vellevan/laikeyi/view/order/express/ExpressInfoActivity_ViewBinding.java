/*
 * Looks up ExpressInfoActivity's three TextView fields by id in the source view on construction,
 * throwing if one is missing or not a TextView, and clears them on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.vellevan.laikeyi.view.order.express;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ExpressInfoActivity_ViewBinding<T extends ExpressInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExpressInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'mTextExpressName'", TextView.class);
        target.mTextExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'mTextExpressNo'", TextView.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextExpressName = null;
        target.mTextExpressNo = null;
        target.mTextTime = null;

        this.target = null;
    }
}
