/*
 * Binds OrderHomeActivity's view fields and click handlers to a view tree. The constructor looks
 * up ten views into the activity's fields and attaches debounced listeners to three clickable
 * views that call bill, settlement and search. Those three views are kept in fields so that unbind
 * can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.VerticalScrollLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.vellevan.laikeyi.R;

public class OrderHomeActivity_ViewBinding<T extends OrderHomeActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    protected T target;

    /**
     * Held only so that unbind can remove the listener set in the constructor.
     */
    private View billDetailView;
    private View settlementView;
    private View searchView;

    @UiThread
    public OrderHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type, naming the field from the given description.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mViewPager'", ViewPager.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.vertical_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
        // mHeaderView is a plain View, so no type check is needed and findRequiredView is enough.
        target.mHeaderView = Utils.findRequiredView(source, R.id.layout_order_home_header, "field 'mHeaderView'");
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", SpringView.class);
        target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTextPrice'", TextView.class);
        target.mTextToBePay = Utils.findRequiredViewAsType(source, R.id.tv_tobe_pay, "field 'mTextToBePay'", TextView.class);
        target.mtextSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'mtextSettlement'", TextView.class);
        target.mTextPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'mTextPaid'", TextView.class);
        target.mTextRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'mTextRefund'", TextView.class);

        billDetailView = Utils.findRequiredView(source, R.id.tv_bill_detail, "method 'bill'");
        // DebouncingOnClickListener drops further clicks on any debounced view until the current
        // click has been dispatched, so a fast double tap opens BillDetailActivity once.
        billDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bill();
            }
        });

        settlementView = Utils.findRequiredView(source, R.id.layout_settlement, "method 'settlement'");
        settlementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.settlement();
            }
        });

        searchView = Utils.findRequiredView(source, R.id.iv_right, "method 'search'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mScrollLayout = null;
        target.mHeaderView = null;
        target.mPtrFrame = null;
        target.mTextPrice = null;
        target.mTextToBePay = null;
        target.mtextSettlement = null;
        target.mTextPaid = null;
        target.mTextRefund = null;

        // Listeners are removed before the fields are nulled, so the views no longer hold the
        // activity through the anonymous listener classes.
        billDetailView.setOnClickListener(null);
        billDetailView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
