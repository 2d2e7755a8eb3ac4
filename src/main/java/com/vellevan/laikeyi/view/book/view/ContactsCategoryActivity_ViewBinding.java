/*
 * Binds the contacts category RecyclerView into ContactsCategoryActivity when constructed and
 * clears that field on unbind. target also serves as the bound flag, so a second unbind throws
 * instead of doing nothing.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ContactsCategoryActivity_ViewBinding<T extends ContactsCategoryActivity> implements Unbinder {
  @UiThread
  public ContactsCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an exception if the layout has no rv_contacts_category view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts_category, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }

  protected T target;
}
