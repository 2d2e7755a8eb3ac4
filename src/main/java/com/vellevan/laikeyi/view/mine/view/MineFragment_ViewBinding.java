/*
 * Assigns MineFragment's menu RecyclerView from the rv_mine id, which must exist in the layout.
 * unbind clears that field and the target, and repeated calls return early.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;
    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mRecyclerView = null;
        target = null;
    }
}
