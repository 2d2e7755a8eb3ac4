/*
 * Binds a sign-in screen's layout to the target activity: the constructor looks up views by id
 * under source, stores them in the target's fields and attaches click handlers, and unbind
 * reverses it. Three of the views trigger target methods when clicked (choosing a position,
 * refreshing the address and choosing a customer), so the binding keeps its own references to
 * them. Construction must come before unbind, and unbind may run only once per instance.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class SignInNewActivity_ViewBinding<T extends SignInNewActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the listener; the tv_address view is also the target's
     * tvAddress field.
     */
    private View addressView;
    private View refreshView;
    private View chooseCustomerView;

    @UiThread
    public SignInNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'tvTodayDate'", TextView.class);
        target.tvChineseDate = Utils.findRequiredViewAsType(source, R.id.tv_chinese_date, "field 'tvChineseDate'", TextView.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to its field type.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'choosePosition'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        addressView = view;
        // The debouncing listener drops a click that arrives too soon after an earlier one, so a
        // quick double tap calls choosePosition once.
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the target, so the view holds a reference to the
                // activity until unbind clears the listener.
                target.choosePosition();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refreshAddress'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        refreshView = view;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshAddress();
            }
        });
        target.tvChooseCustomer = Utils.findRequiredViewAsType(source, R.id.tv_choose_customer, "field 'tvChooseCustomer'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);

        // This layout only takes clicks, so it gets no field on the target, only the listener that
        // calls chooseCustomer.
        chooseCustomerView = Utils.findRequiredView(source, R.id.layout_choose_customer, "method 'chooseCustomer'");
        chooseCustomerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCustomer();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTodayDate = null;
        target.tvChineseDate = null;
        target.tvAddress = null;
        target.ivRefresh = null;
        target.tvChooseCustomer = null;
        target.recyclerView = null;
        target.etContent = null;

        // Removing each listener drops the view's hold on the captured target; nulling the field
        // alone would leave it in place.
        addressView.setOnClickListener(null);
        addressView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        chooseCustomerView.setOnClickListener(null);
        chooseCustomerView = null;

        // Cleared last, after every other reference, so the null check above marks the binding as
        // finished.
        this.target = null;
    }
}
