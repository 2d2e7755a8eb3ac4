/*
 * Binds the activity's view fields to the views found by id under source, and clears them again in
 * unbind. Every lookup is required: a missing view, or one of the wrong class, makes construction
 * fail with a message naming the field given as the string argument.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;

public class EvaluationListActivity_ViewBinding<T extends EvaluationListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EvaluationListActivity_ViewBinding(T target, View source) {
        // target is kept so unbind can clear the same fields later.
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.shopLayout = Utils.findRequiredView(source, R.id.layout_shop, "field 'shopLayout'");
        target.companyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'companyLogo'", ImageView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyName'", TextView.class);
        target.tagEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tag_empty, "field 'tagEmpty'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'tagLayout'", TagFlowLayout.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and returns without doing anything.
        T target = this.target;
        if (target == null) {
            return;
        }
        // Nulling every field drops the activity's references to its views, so the activity must
        // not use them afterwards.
        target.tabLayout = null;
        target.shopLayout = null;
        target.companyLogo = null;
        target.companyName = null;
        target.tagEmpty = null;
        target.tagLayout = null;
        target.springView = null;
        target.recyclerView = null;
        this.target = null;
    }
}
