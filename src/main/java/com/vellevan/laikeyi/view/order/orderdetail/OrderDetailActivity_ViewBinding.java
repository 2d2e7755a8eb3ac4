/*
 * Wires an OrderDetailActivity to its inflated layout. The constructor looks up each view by id
 * inside source, stores it in the activity's fields, and attaches a click handler to the
 * description close icon that calls closeDes. unbind reverses this by nulling those fields and
 * removing the listener. It is meant to run once after construction, and a second call throws
 * because the target has already been cleared.
 */
package com.vellevan.laikeyi.view.order.orderdetail;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewDescriptionClose;

    @UiThread
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing from
        // source, so a layout without one of these ids fails at bind time instead of later on a
        // null view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextBtn00 = Utils.findRequiredViewAsType(source, R.id.tv_button00, "field 'mTextBtn00'", CustomTextView.class);
        target.mTextBtn01 = Utils.findRequiredViewAsType(source, R.id.tv_button01, "field 'mTextBtn01'", CustomTextView.class);
        target.mTextBtn02 = Utils.findRequiredViewAsType(source, R.id.tv_button02, "field 'mTextBtn02'", CustomTextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ConstraintLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'mSpringView'", SpringView.class);
        target.mViewDescription = Utils.findRequiredView(source, R.id.layout_express_description, "field 'mViewDescription'");
        view = Utils.findRequiredView(source, R.id.iv_description_close, "method 'closeDes'");
        viewDescriptionClose = view;
        // The debouncing listener suppresses rapid repeated clicks, so a burst of taps on the
        // close icon does not call closeDes several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDes();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mTextBtn00 = null;
        target.mTextBtn01 = null;
        target.mTextBtn02 = null;
        target.mLayoutBottom = null;
        target.mLayoutContent = null;
        target.mSpringView = null;
        target.mViewDescription = null;

        viewDescriptionClose.setOnClickListener(null);
        viewDescriptionClose = null;

        this.target = null;
    }
}
