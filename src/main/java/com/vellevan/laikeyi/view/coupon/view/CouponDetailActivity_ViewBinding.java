/*
 * Connects CouponDetailActivity's annotated fields and click handlers to the inflated views. The
 * constructor looks up each id in the source view, casts the view to the field's type and assigns
 * it, then hooks the shelf button and the view-all button to offShelf and allGotPerson. unbind
 * reverses this by clearing every field, detaching both listeners and dropping the target; an
 * instance can be unbound once, and a second call throws.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.vellevan.laikeyi.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null to mark the bindings as cleared.
     */
    protected T target;
    /**
     * Kept so that unbind can remove the click listeners from these views.
     */
    private View offShelfView;
    private View allView;

    @UiThread
    public CouponDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws IllegalStateException when the id is missing
        // or the view has the wrong type, and the message names the field from the description
        // string.
        target.funcRecyclerView = Utils.findRequiredViewAsType(source, R.id.func_recycler_view, "field 'funcRecyclerView'", RecyclerView.class);
        target.personRecyclerView = Utils.findRequiredViewAsType(source, R.id.person_recycler_view, "field 'personRecyclerView'", RecyclerView.class);
        target.couponActive = Utils.findRequiredViewAsType(source, R.id.coupon_active, "field 'couponActive'", ConstraintLayout.class);
        target.couponExpire = Utils.findRequiredViewAsType(source, R.id.coupon_expire, "field 'couponExpire'", ConstraintLayout.class);
        target.tvActivePrice = Utils.findRequiredViewAsType(source, R.id.tv_active_price, "field 'tvActivePrice'", TextView.class);
        target.tvExpirePrice = Utils.findRequiredViewAsType(source, R.id.tv_expire_price, "field 'tvExpirePrice'", TextView.class);
        // The shelf button is both a field and a click target, so it is looked up once, then cast
        // for the field and kept for the listener.
        View tvSoldOut = Utils.findRequiredView(source, R.id.tv_sold_out, "field 'tvSoldOut' and method 'offShelf'");
        target.tvSoldOut = Utils.castView(tvSoldOut, R.id.tv_sold_out, "field 'tvSoldOut'", TextView.class);
        offShelfView = tvSoldOut;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // offShelf twice.
        offShelfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.offShelf();
            }
        });
        target.ivTypeActive = Utils.findRequiredViewAsType(source, R.id.iv_type_active, "field 'ivTypeActive'", ImageView.class);
        target.tvActiveName = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'tvActiveName'", TextView.class);
        target.ivTypeExpire = Utils.findRequiredViewAsType(source, R.id.iv_type_expire, "field 'ivTypeExpire'", ImageView.class);
        target.tvExpireName = Utils.findRequiredViewAsType(source, R.id.tv_expire_name, "field 'tvExpireName'", TextView.class);
        target.ivCompIconActive = Utils.findRequiredViewAsType(source, R.id.iv_comp_icon_active, "field 'ivCompIconActive'", CircleImageView.class);
        target.tvCompNameActive = Utils.findRequiredViewAsType(source, R.id.tv_comp_name_active, "field 'tvCompNameActive'", TextView.class);
        target.tvDurationActive = Utils.findRequiredViewAsType(source, R.id.tv_duration_active, "field 'tvDurationActive'", TextView.class);
        target.ivCompIconExpire = Utils.findRequiredViewAsType(source, R.id.iv_comp_icon_expire, "field 'ivCompIconExpire'", CircleImageView.class);
        target.tvCompNameExpire = Utils.findRequiredViewAsType(source, R.id.tv_comp_name_expire, "field 'tvCompNameExpire'", TextView.class);
        target.tvDurationExpire = Utils.findRequiredViewAsType(source, R.id.tv_duration_expire, "field 'tvDurationExpire'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.pbGet = Utils.findRequiredViewAsType(source, R.id.pb_get, "field 'pbGet'", ProgressBar.class);
        // tv_all is bound only for its click handler; no field holds it.
        View tvAll = Utils.findRequiredView(source, R.id.tv_all, "method 'allGotPerson'");
        allView = tvAll;
        allView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allGotPerson();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.funcRecyclerView = null;
        target.personRecyclerView = null;
        target.couponActive = null;
        target.couponExpire = null;
        target.tvActivePrice = null;
        target.tvExpirePrice = null;
        target.tvSoldOut = null;
        target.ivTypeActive = null;
        target.tvActiveName = null;
        target.ivTypeExpire = null;
        target.tvExpireName = null;
        target.ivCompIconActive = null;
        target.tvCompNameActive = null;
        target.tvDurationActive = null;
        target.ivCompIconExpire = null;
        target.tvCompNameExpire = null;
        target.tvDurationExpire = null;
        target.tvProgress = null;
        target.pbGet = null;

        // The listeners are removed so these views no longer reach the activity through the
        // anonymous handlers, which capture it.
        offShelfView.setOnClickListener(null);
        offShelfView = null;
        allView.setOnClickListener(null);
        allView = null;

        // Cleared last; this null is what the check above detects on a repeated call.
        this.target = null;
    }
}
