/*
 * Butter Knife binding for RemindActivity. It fills the spring view and recycler fields from the
 * layout when constructed and sets them back to null on unbind.
 */
package com.vellevan.laikeyi.view.remind.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class RemindActivity_ViewBinding<T extends RemindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks that id or the view there has a different
    // type.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
