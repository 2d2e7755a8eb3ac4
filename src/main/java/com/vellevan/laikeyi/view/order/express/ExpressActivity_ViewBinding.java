/*
 * Wires ExpressActivity's annotated view fields and two click handlers to views found in the given
 * source view, and releases them in unbind. The constructor looks up each required view by id,
 * casting where the field has a specific type. Clicks on the express-name label and the submit
 * button go through debouncing listeners that call selectExpress and commit. Those two views are
 * kept in fields so that unbind can detach their listeners. unbind then clears target, so a second
 * call throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.order.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ExpressActivity_ViewBinding<T extends ExpressActivity> implements Unbinder {
    protected T target;

    private View expressNameView;
    private View commitView;

    @UiThread
    public ExpressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One view serves both as the mTextExpress field and as the click source for
        // selectExpress. A missing or wrongly typed view makes the lookup throw, quoting the
        // description string.
        view = Utils.findRequiredView(source, R.id.tv_express_name, "field 'mTextExpress' and method 'selectExpress'");
        target.mTextExpress = Utils.castView(view, R.id.tv_express_name, "field 'mTextExpress'", TextView.class);
        expressNameView = view;
        expressNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpress();
            }
        });
        target.mEditExpress = Utils.findRequiredViewAsType(source, R.id.edit_express, "field 'mEditExpress'", EditText.class);
        target.line01 = Utils.findRequiredView(source, R.id.view_line1, "field 'line01'");
        target.line02 = Utils.findRequiredView(source, R.id.view_line2, "field 'line02'");
        target.mEditExpressNumber = Utils.findRequiredViewAsType(source, R.id.edit_express_number, "field 'mEditExpressNumber'", EditText.class);
        target.mLayoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'mLayoutExpress'", RelativeLayout.class);
        target.mLayoutExpressNumber = Utils.findRequiredViewAsType(source, R.id.layout_express_number, "field 'mLayoutExpressNumber'", RelativeLayout.class);
        // The submit button has no field on the activity; only its click is bound, to commit.
        view = Utils.findRequiredView(source, R.id.tv_commit_apply, "method 'commit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextExpress = null;
        target.mEditExpress = null;
        target.line01 = null;
        target.line02 = null;
        target.mEditExpressNumber = null;
        target.mLayoutExpress = null;
        target.mLayoutExpressNumber = null;

        // Removing the listeners drops their references to target so the activity is not held
        // after unbinding.
        expressNameView.setOnClickListener(null);
        expressNameView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
