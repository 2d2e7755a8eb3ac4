/*
 * Fixes the load-more layout and its loading, fail and end view ids to this library's own
 * resources; all state handling comes from BaseLoadMoreView.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore;

import com.pelvalia.android.wxtlib.R;

/**
 * The load-more row used when the adapter is given none: a spinner, a "tap to retry" text and a
 * "no more data" text.
 */
public class SimpleLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.wxtlib_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.wxtlib_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.wxtlib_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        // Because this id is not 0, isLoadEndMoreGone is false for this view.
        return R.id.wxtlib_load_more_end;
    }
}
