/*
 * Connects CustomerDetailActivity's layout views and click handlers, and later disconnects them.
 * The constructor looks up each annotated view by id, requiring it to exist with the declared
 * type, and attaches debouncing click listeners that call the activity's handlers; iv_right and
 * iv_scroll_right both lead to moreOptions. The clickable views are kept so unbind can detach
 * their listeners. unbind nulls the activity's bound fields and works once only.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class CustomerDetailActivity_ViewBinding<T extends CustomerDetailActivity> implements
        Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners set on them.
     */
    private View phoneCallView;
    private View sendMessageView;
    private View addCustomerView;
    private View moreView;
    private View scrollRightView;

    @UiThread
    public CustomerDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description goes into the exception thrown when the id is missing or the view
        // has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
        target.tvCustomerStatus = Utils.findRequiredViewAsType(source, R.id.tv_customer_status, "field 'tvCustomerStatus'"
                , TextView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView
                .class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundImage.class);

        // tv_call is both a bound field and a click target, so it is found once and then cast to
        // TextView.
        View view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvPhoneCall' and method 'phoneCallClick'");
        target.tvPhoneCall = Utils.castView(view, R.id.tv_call, "field 'tvPhoneCall'", TextView.class);
        phoneCallView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap runs
        // phoneCallClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCallClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_message, "method 'sendMessage'");
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_customer, "method 'addCustomer'");
        addCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCustomer();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'moreOptions'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptions();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scroll_right, "method 'moreOptions'");
        scrollRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptions();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.rootView = null;
        target.tvCustomerStatus = null;
        target.springView = null;
        target.ivPhoto = null;
        target.tvPhoneCall = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        phoneCallView.setOnClickListener(null);
        phoneCallView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        addCustomerView.setOnClickListener(null);
        addCustomerView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        scrollRightView.setOnClickListener(null);
        scrollRightView = null;

        this.target = null;
    }
}
