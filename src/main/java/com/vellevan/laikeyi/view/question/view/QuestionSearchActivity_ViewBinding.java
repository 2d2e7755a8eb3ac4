/*
 * Connects QuestionSearchActivity's view fields and click handlers to a source view, then detaches
 * them again. The constructor finds each required view by id, writes it into the activity and
 * attaches debounced listeners that call search and cancel. unbind clears those listeners and the
 * references.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class QuestionSearchActivity_ViewBinding<T extends QuestionSearchActivity> implements Unbinder {
  protected T target;

  private View searchClickView;

  private View cancelClickView;

  @UiThread
  public QuestionSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when an id is absent or has
    // the wrong type, so each id here must exist in the inflated layout.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditSearch'", EditText.class);
    View view;
    // tv_right is both the mTextSearch field and the search click target, so a single lookup
    // serves both. The view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTextSearch' and method 'search'");
    target.mTextSearch = Utils.castView(view, R.id.tv_right, "field 'mTextSearch'", TextView.class);
    searchClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap runs search once.
    searchClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_search_question, "field 'mSpringView'", SpringView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_question, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mImgClear' and method 'cancel'");
    target.mImgClear = Utils.castView(view, R.id.search_cancel, "field 'mImgClear'", ImageView.class);
    cancelClickView = view;
    cancelClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Detaches both listeners before dropping the references, so the views stop calling into the
    // activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    target = null;
  }

}
