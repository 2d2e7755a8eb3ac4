/*
 * Connects SignInListFragment's fields to the views of its layout and routes clicks on the four
 * filter labels to select, selectAll, selectToday and selectYesterday. Each clickable label is
 * looked up once, cast to TextView for its field and given a debounced listener that calls the
 * matching method. The list and the SpringView are only looked up. unbind nulls every field,
 * detaches the four listeners and clears target, so a second call throws.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class SignInListFragment_ViewBinding<T extends SignInListFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View viewSelect;

  private View viewSelectAll;

  private View viewSelectToday;

  private View viewSelectYesterday;

  @UiThread
  public SignInListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One lookup serves as both the field and the click source, and the quoted text names both in
    // the error thrown if the ID is missing.
    viewSelect = Utils.findRequiredView(source, R.id.tv_other, "field 'mTextOther' and method 'select'");
    target.mTextOther = Utils.castView(viewSelect, R.id.tv_other, "field 'mTextOther'", TextView.class);
    // DebouncingOnClickListener ignores a click that comes in while the previous one is still
    // being handled, so a fast double tap starts only one filter request.
    viewSelect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_list, "field 'mRecyclerView'", RecyclerView.class);
    viewSelectAll = Utils.findRequiredView(source, R.id.tv_all, "field 'mTextAll' and method 'selectAll'");
    target.mTextAll = Utils.castView(viewSelectAll, R.id.tv_all, "field 'mTextAll'", TextView.class);
    viewSelectAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAll();
      }
    });
    viewSelectToday = Utils.findRequiredView(source, R.id.tv_today, "field 'mTextToday' and method 'selectToday'");
    target.mTextToday = Utils.castView(viewSelectToday, R.id.tv_today, "field 'mTextToday'", TextView.class);
    viewSelectToday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectToday();
      }
    });
    viewSelectYesterday = Utils.findRequiredView(source, R.id.tv_yesterday, "field 'mTextYesterday' and method 'selectYesterday'");
    target.mTextYesterday = Utils.castView(viewSelectYesterday, R.id.tv_yesterday, "field 'mTextYesterday'", TextView.class);
    viewSelectYesterday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectYesterday();
      }
    });
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_signin_list, "field 'mSpringView'", SpringView.class);
  }

  /**
   * Throws when called a second time, because the first call sets target to null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextOther = null;
    target.mRecyclerView = null;
    target.mTextAll = null;
    target.mTextToday = null;
    target.mTextYesterday = null;
    target.mSpringView = null;

    // Removing the listeners stops these views from holding references back to the fragment.
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSelectToday.setOnClickListener(null);
    viewSelectToday = null;
    viewSelectYesterday.setOnClickListener(null);
    viewSelectYesterday = null;

    this.target = null;
  }
}
