/*
 * Binds the report screen's RecyclerView into its field. The back and commit text views call
 * target.back and target.commit through listeners that drop rapid repeat taps. unbind clears the
 * field, detaches both listeners and sets target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class QuestionReportActivity_ViewBinding<T extends QuestionReportActivity> implements Unbinder {
  protected T target;

  private View viewTvBack;

  private View viewTvCommit;

  @UiThread
  public QuestionReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    viewTvBack = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewTvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    viewTvCommit = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    viewTvCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // The listeners are removed before the views are dropped, so those views no longer call into
    // the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    this.target = null;
  }
}
