/*
 * Layout manager that differs from its parent only in catching index errors thrown during a layout
 * pass.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 竖直 LinearLayoutManager：数据在布局过程中被改动时 RecyclerView 会抛出 IndexOutOfBoundsException
 * （"Inconsistency detected"），这里记录后忽略，下一次刷新再按新数据布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentLLM", "layout skipped", e);
        }
    }
}
