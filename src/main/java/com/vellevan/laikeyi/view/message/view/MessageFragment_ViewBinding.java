/*
 * Connects MessageFragment's annotated fields and click handlers to its views: the constructor
 * looks up the spring view, recycler view, title and two right-hand icons, wiring the icons to
 * showPopWindow and addressBook through debounced click listeners, and unbind clears the fields
 * and listeners again.
 */
package com.vellevan.laikeyi.view.message.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View viewIvRight;

  private View viewIvRight02;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, with the field name in the message.
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_message, "field 'mSpringView'", SpringView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mImageRight' and method 'showPopWindow'");
    target.mImageRight = Utils.castView(view, R.id.iv_right, "field 'mImageRight'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners; the other bound views
    // need no such reference.
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right02, "field 'mImageRight02' and method 'addressBook'");
    target.mImageRight02 = Utils.castView(view, R.id.iv_right02, "field 'mImageRight02'", ImageView.class);
    viewIvRight02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressBook();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once; a second call throws because target is set to null at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpringView = null;
    target.mRecyclerView = null;
    target.mImageRight = null;
    target.mImageRight02 = null;
    target.mTextTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a fragment whose fields are null.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvRight02.setOnClickListener(null);
    viewIvRight02 = null;

    this.target = null;
  }
}
