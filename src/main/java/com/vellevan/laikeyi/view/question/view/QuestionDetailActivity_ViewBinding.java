/*
 * Connects the question detail screen's layout to its activity. The constructor looks up seven
 * views by id and stores them in the target's fields. It also attaches click listeners to the
 * comment row and the right-hand icon, and both forward to target.onClick. unbind undoes this and
 * may run only once, since a second call finds target null and throws.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  private View viewRlComment;

  private View viewIvRight;

  @UiThread
  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view has the wrong type, so a layout that drops one of these ids fails as
    // soon as binding runs.
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'mSpringView'", SpringView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", FrameLayout.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'viewContainer'");
    target.showAddpopu = Utils.findRequiredView(source, R.id.showAddpopu, "field 'showAddpopu'");
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    viewRlComment = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    viewRlComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewIvRight = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewIvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlurView = null;
    target.mSpringView = null;
    target.mRecyclerView = null;
    target.mRootLayout = null;
    target.viewContainer = null;
    target.showAddpopu = null;
    target.layoutBottom = null;

    // The two clickable views are held here, not on the target, so their listeners are cleared
    // through these fields before the fields are dropped.
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    this.target = null;
  }
}
