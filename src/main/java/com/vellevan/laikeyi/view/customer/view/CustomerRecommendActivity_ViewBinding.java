/*
 * Looks up the RecyclerView, the no-data TextView and the CompanySpringView of
 * CustomerRecommendActivity in a source view, writes them into the activity's fields, and nulls
 * those fields again on unbind.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.springview.CompanySpringView;

public class CustomerRecommendActivity_ViewBinding<T extends CustomerRecommendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", CompanySpringView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once only: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNodata = null;
    target.springView = null;
  }
}
