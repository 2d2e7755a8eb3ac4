/*
 * Binds AddressBookActivity's list and side bar into its fields and routes debounced taps on
 * iv_right to its search method. unbind clears both fields, detaches the click listener and drops
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.MovePostionRecyclerView;
import com.vellevan.laikeyi.widget.SideBarMenu;

public class AddressBookActivity_ViewBinding<T extends AddressBookActivity> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public AddressBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold a MovePostionRecyclerView and a SideBarMenu with these ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address_book, "field 'mRecyclerView'", MovePostionRecyclerView.class);
    target.mSideBarMenu = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBarMenu'", SideBarMenu.class);
    source = Utils.findRequiredView(source, R.id.iv_right, "method 'search'");
    searchView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSideBarMenu = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
