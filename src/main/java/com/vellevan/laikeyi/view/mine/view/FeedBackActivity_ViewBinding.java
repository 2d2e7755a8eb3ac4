/*
 * Assigns FeedBackActivity's view fields by looking up each required id in the given root view.
 * unbind clears those fields and drops the target, and a second call returns at once because
 * target is already null.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FeedBackActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup means every id must be present in the inflated layout and must have
        // the stated view type.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.flowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'flowRecyclerView'", RecyclerView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    }

    @Override
    public void unbind() {
        // This guard makes repeated unbind calls harmless.
        if (target == null) {
            return;
        }
        target.etContent = null;
        target.tvMessageCount = null;
        target.recyclerView = null;
        target.flowRecyclerView = null;
        target.etNumber = null;
        target = null;
    }
}
