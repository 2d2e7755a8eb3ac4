/*
 * Connects a QuestionCommentAddActivity to its layout: the constructor finds three views, stores
 * them in the activity's fields and wires R.id.tv_right to publishComment, and unbind undoes all
 * of it. Utils.findRequiredView fails at once if the layout lacks any of these ids.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class QuestionCommentAddActivity_ViewBinding<T extends QuestionCommentAddActivity> implements Unbinder {
  protected T target;

  private View publishView;

  @UiThread
  public QuestionCommentAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    publishView = Utils.findRequiredView(source, R.id.tv_right, "method 'publishComment'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap does not publish twice.
    publishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishComment();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled at the end, so a second unbind returns here instead of touching
    // publishView, which is null by then.
    if (target == null) {
      return;
    }
    target.etContent = null;
    target.tvMessageCount = null;
    target.recyclerView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    target = null;
  }
}
