/*
 * Butter Knife binding for OfficialMsgActivity. The constructor fills the recycler and spring view
 * fields from the layout and routes taps on tv_right to delete(); unbind clears all of it.
 */
package com.vellevan.laikeyi.view.remind.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class OfficialMsgActivity_ViewBinding<T extends OfficialMsgActivity> implements Unbinder {
  protected T target;

  private View deleteView;

  @UiThread
  public OfficialMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_official_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.svOfficialMsg = Utils.findRequiredViewAsType(source, R.id.sv_official_msg, "field 'svOfficialMsg'", SpringView.class);
    // The clear button is kept in deleteView so unbind can remove its listener. The debouncing
    // listener drops taps that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.svOfficialMsg = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
