/*
 * Keeps the load state of the trailing paging row and turns it into the visibility of three child
 * views. The adapter sets the state with setLoadMoreStatus and later calls convert with the row's
 * holder. The row therefore shows the last state set each time it is rebound.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

/**
 * The last row of a paging list. A subclass names its layout and the three views in it
 * (loading, failed, no more data); the adapter shows the one that matches the load state.
 */
public abstract class BaseLoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, which hides all three views.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Shows the view of the current state and hides the other two.
     */
    public void convert(BaseViewHolder holder) {
        // Any value other than the four constants falls into the default branch and hides
        // everything.
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case STATUS_FAIL:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case STATUS_END:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
            case STATUS_DEFAULT:
            default:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
        }
    }

    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        // An id of 0 means the layout has no such view, so the view is skipped rather than looked
        // up through the holder.
        if (getLoadingViewId() != 0) {
            holder.setVisible(getLoadingViewId(), visible);
        }
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        if (getLoadFailViewId() != 0) {
            holder.setVisible(getLoadFailViewId(), visible);
        }
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        if (getLoadEndViewId() != 0) {
            holder.setVisible(getLoadEndViewId(), visible);
        }
    }

    /**
     * Worked out from the subclass's end view id on each call. Because the method is final, a
     * subclass controls it only through getLoadEndViewId.
     */
    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0;
    }

    /**
     * The row's layout. The three ids below are looked up inside it through the holder.
     */
    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * 0 when the layout has no end view; the row is then removed after the last page.
     */
    @IdRes
    protected abstract int getLoadEndViewId();
}
