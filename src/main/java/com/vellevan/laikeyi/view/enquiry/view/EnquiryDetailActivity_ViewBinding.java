/*
 * Connects EnquiryDetailActivity's bound fields and click handlers to the views under a source
 * View, and undoes this in unbind. The constructor looks up each id, casts it to the field's type,
 * and keeps the four clicked views so unbind can detach their listeners. Clicks go through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeated clicks before calling the
 * activity method. unbind sets target to null first, so a second call throws, and then nulls every
 * field and listener.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;

public class EnquiryDetailActivity_ViewBinding<T extends EnquiryDetailActivity>
        implements Unbinder {

    /**
     * Null after unbind; this is the state the IllegalStateException check tests.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View phoneCallView;
    private View addCustomerView;
    private View sendMessageView;
    private View productView;

    @UiThread
    public EnquiryDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_enquiry_title, "field 'tvTitle'", TextView.class);
        target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'",
                ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'",
                TextView.class);
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'",
                TextView.class);
        target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'",
                TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'",
                TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'",
                TextView.class);
        target.tvTooyoung = Utils.findRequiredViewAsType(source, R.id.tv_tooyoung, "field 'tvTooyoung'",
                TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'",
                TextView.class);
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'",
                ImageView.class);
        target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tvProdName'",
                TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'",
                TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'",
                TextView.class);
        target.ivExpire = Utils.findRequiredViewAsType(source, R.id.iv_expire, "field 'ivExpire'",
                ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'",
                RoundImage.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'",
                TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'",
                TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
                TextView.class);
        target.tvCustomerStatus = Utils.findRequiredViewAsType(source, R.id.tv_customer_status, "field 'tvCustomerStatus'",
                TextView.class);
        // tv_call serves both as a field and as a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvPhoneCall' and method 'phoneCallClick'");
        target.tvPhoneCall = Utils.castView(view, R.id.tv_call, "field 'tvPhoneCall'",
                TextView.class);
        phoneCallView = view;
        // The listener calls phoneCallClick whatever the enquiry's state; the checks for a loaded
        // enquiry and a mobile number are inside that method.
        phoneCallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCallClick();
            }
        });
        // When the activity disables llAddCustomer, the view stops delivering clicks, so this
        // listener no longer reaches addCustomer.
        view = Utils.findRequiredView(source, R.id.ll_add_customer, "field 'llAddCustomer' and method 'addCustomer'");
        target.llAddCustomer = Utils.castView(view, R.id.ll_add_customer, "field 'llAddCustomer'",
                LinearLayout.class);
        addCustomerView = view;
        addCustomerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCustomer();
            }
        });
        // ll_send_message and layout_product have only click methods and no fields, so only the
        // listener and the held view are set.
        view = Utils.findRequiredView(source, R.id.ll_send_message, "method 'sendMessage'");
        sendMessageView = view;
        sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_product, "method 'goProduct'");
        productView = view;
        productView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goProduct();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips even if a later step
        // fails.
        this.target = null;

        target.tvTitle = null;
        target.ivReply = null;
        target.tvNum = null;
        target.tvSpec = null;
        target.tvDeliveryDate = null;
        target.tvBrand = null;
        target.tvCustom = null;
        target.tvTooyoung = null;
        target.tvAddr = null;
        target.ivProduct = null;
        target.tvProdName = null;
        target.tvRemark = null;
        target.tvDeadline = null;
        target.ivExpire = null;
        target.ivHead = null;
        target.tvUserName = null;
        target.tvCompany = null;
        target.tvDate = null;
        target.tvCustomerStatus = null;
        target.tvPhoneCall = null;
        target.llAddCustomer = null;
        // Listeners are removed and the views released so that they no longer reference the
        // activity.
        phoneCallView.setOnClickListener(null);
        phoneCallView = null;
        addCustomerView.setOnClickListener(null);
        addCustomerView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        productView.setOnClickListener(null);
        productView = null;
    }
}
