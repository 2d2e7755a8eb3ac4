/*
 * Binds AddClientActivity's layout_search view to its search method through a debouncing click
 * listener, and keeps that view so that unbind can detach the listener.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class AddClientActivity_ViewBinding<T extends AddClientActivity> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public AddClientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if layout_search is missing from the layout.
    source = Utils.findRequiredView(source, R.id.layout_search, "method 'search'");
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
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
