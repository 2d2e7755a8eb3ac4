/*
 * Binds the contacts RecyclerView into ContactsListFragment on construction and clears that field
 * on unbind. target serves as the bound flag, so a second unbind throws.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ContactsListFragment_ViewBinding<T extends ContactsListFragment> implements Unbinder {
  @UiThread
  public ContactsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if the fragment layout has no rv_contacts view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }

  protected T target;
}
