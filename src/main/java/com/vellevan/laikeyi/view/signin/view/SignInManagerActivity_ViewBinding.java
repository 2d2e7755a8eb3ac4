/*
 * Connects SignInManagerActivity's bound fields to views found by id in a source view, and sends
 * taps on the date, member and client tabs to the activity's date method. The constructor does
 * every lookup and sets every listener at once, and unbind reverses all of it. unbind can run only
 * once: a second call finds target null and throws.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class SignInManagerActivity_ViewBinding<T extends SignInManagerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners it set on these views.
     */
    private View dateView;
    private View memberView;
    private View clientView;

    @UiThread
    public SignInManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw when an id is missing from the layout; the quoted text names
        // the field in that error.
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_signin_list, "field 'mSpringView'", SpringView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewFilter = Utils.findRequiredView(source, R.id.layout_filter, "field 'mViewFilter'");
        View date = Utils.findRequiredView(source, R.id.tv_date, "field 'mTextDate' and method 'date'");
        target.mTextDate = Utils.castView(date, R.id.tv_date, "field 'mTextDate'", TextView.class);
        dateView = date;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession before
        // handing one to date.
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date(v);
            }
        });
        View member = Utils.findRequiredView(source, R.id.tv_member, "field 'mTextMember' and method 'date'");
        target.mTextMember = Utils.castView(member, R.id.tv_member, "field 'mTextMember'", TextView.class);
        memberView = member;
        memberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date(v);
            }
        });
        View client = Utils.findRequiredView(source, R.id.tv_client, "field 'mTextClient' and method 'date'");
        target.mTextClient = Utils.castView(client, R.id.tv_client, "field 'mTextClient'", TextView.class);
        clientView = client;
        clientView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSpringView = null;
        target.mRecyclerView = null;
        target.mViewFilter = null;
        target.mTextDate = null;
        target.mTextMember = null;
        target.mTextClient = null;

        // Detaching the listeners matters because each anonymous listener captures target, so a
        // view that outlives the binding would otherwise keep the activity reachable.
        dateView.setOnClickListener(null);
        dateView = null;
        memberView.setOnClickListener(null);
        memberView = null;
        clientView.setOnClickListener(null);
        clientView = null;

        // Cleared last, so a later unbind call sees null and throws instead of touching views a
        // second time.
        this.target = null;
    }
}
