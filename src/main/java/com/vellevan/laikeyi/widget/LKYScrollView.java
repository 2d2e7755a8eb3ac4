/*
 * A ScrollView that reports each scroll position change to one optional listener.
 */
package com.vellevan.laikeyi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LKYScrollView extends ScrollView {
    private ScrollListener scrollListener;
    public LKYScrollView(Context context) {
        super(context);
    }

    public LKYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LKYScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Only the new offsets are passed on; a listener that needs scroll deltas must keep its
        // own previous values.
        if (scrollListener != null) {
            scrollListener.onScrolled(left, top);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        // Holds a single listener; setting another replaces it, and null stops reporting.
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        void onScrolled(int left , int top);
    }
}
