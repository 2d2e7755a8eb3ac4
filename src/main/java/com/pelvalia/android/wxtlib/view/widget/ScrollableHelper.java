/*
 * Holds the page currently shown and asks it for its scrolling view on every call, so switching
 * pages only needs a new container. isTop checks the upward scroll limit of that view, and fling
 * passes speed to it according to its type.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Tells {@link VerticalScrollLayout} about the list inside the page it shows: whether the list is
 * at its top, and lets a fling carry on into it.
 */
public class ScrollableHelper {

    private ScrollableContainer currentContainer;

    /**
     * A page (usually a fragment) whose scrolling view the layout hands scrolling to.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    private View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /**
     * True when the current list cannot scroll further up (or there is none).
     */
    public boolean isTop() {
        View view = getScrollableView();
        // A direction of -1 checks scrolling toward the top of the content.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Passes a fling's remaining speed to the current list.
     */
    public void fling(int velocityY) {
        View view = getScrollableView();
        // Only RecyclerView, AbsListView and ScrollView receive the fling; any other view, or no
        // view at all, ignores it. RecyclerView.fling takes both axes, so x is passed as 0.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        }
    }
}
