/*
 * Connects the reply screen's views to its fields. The constructor looks up the content box, the
 * counter and the list by id, failing if any is missing or of the wrong type. It also wires the
 * tv_right view to publishComment through a debouncing listener. unbind nulls those fields and
 * detaches the click listener.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class QuestionCommentReplyActivity_ViewBinding<T extends QuestionCommentReplyActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can remove its click listener.
	 */
	private View publishView;
	@UiThread
	public QuestionCommentReplyActivity_ViewBinding(T target, View source) {
		this.target = target;
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
		target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		publishView = Utils.findRequiredView(source, R.id.tv_right, "method 'publishComment'");
		// The debouncing listener ignores further clicks until it resets, so a fast double tap
		// calls publishComment once.
		publishView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.publishComment();
			}
		});

	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.etContent = null;
		target.tvMessageCount = null;
		target.recyclerView = null;


		publishView.setOnClickListener(null);
		publishView = null;

		this.target = null;
	}
}
