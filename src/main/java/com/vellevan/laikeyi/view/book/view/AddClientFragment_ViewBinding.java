/*
 * Looks up rv_add_client as a RecyclerView into the fragment's mRecyclerView field, and clears
 * that field on unbind; a second unbind throws because target is already null.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class AddClientFragment_ViewBinding<T extends AddClientFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddClientFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_client, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
