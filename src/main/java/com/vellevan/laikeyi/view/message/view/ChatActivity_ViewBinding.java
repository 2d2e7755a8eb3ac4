/*
 * Connects ChatActivity's annotated fields and click handlers to its views: the constructor finds
 * and casts the title, back and detail views and attaches click listeners that call back and
 * personDetail, and unbind reverses all of it.
 */
package com.vellevan.laikeyi.view.message.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  private View viewIvLeft;

  private View viewIvRight;

  @UiThread
  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mImageLeft' and method 'back'");
    target.mImageLeft = Utils.castView(view, R.id.iv_left, "field 'mImageLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener ignores further taps until the main thread has moved past the
    // current one, guarding against a double finish or double navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mImageRight' and method 'personDetail'");
    target.mImageRight = Utils.castView(view, R.id.iv_right, "field 'mImageRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTitle = null;
    target.mImageLeft = null;
    target.mImageRight = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    this.target = null;
  }
}
