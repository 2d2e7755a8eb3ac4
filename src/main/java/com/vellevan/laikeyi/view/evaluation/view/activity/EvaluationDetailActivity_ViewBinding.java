/*
 * Connects the four view fields and the reply button of EvaluationDetailActivity to views found
 * under a source view, and undoes that on unbind. Every lookup requires its view, so the binding
 * can only be built once the layout containing them exists. unbind clears the fields and the click
 * listener so the binding no longer holds the activity's views.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class EvaluationDetailActivity_ViewBinding<T extends EvaluationDetailActivity> implements Unbinder {
  protected T target;

  private View sendCommentView;

  @UiThread
  public EvaluationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field
    // with the quoted text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'sendComment'");
    sendCommentView = view;
    // Repeated taps in quick succession reach sendComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns here, because the first call sets target to null.
    if (target == null) {
      return;
    }
    target.recyclerView = null;
    target.etComment = null;
    target.springView = null;
    target.layoutBottom = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    this.target = null;
  }
}
