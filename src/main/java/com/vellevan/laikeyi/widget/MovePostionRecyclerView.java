/*
 * Scrolls a RecyclerView so that a chosen adapter position ends up at the top. moveToPosition
 * compares the target with the first and last visible children, then either jumps with
 * scrollToPosition or scrolls by the child's top offset. For a target below the visible range it
 * jumps first and sets a pending flag, and onScrolled then calls moveToPosition again to bring
 * that item to the top.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView 滚动到指定位置
 */

public class MovePostionRecyclerView extends RecyclerView {

    private boolean pendingScroll;//是否需要继续滑动
    private int pendingPosition;//继续滑动到该位置

    public MovePostionRecyclerView(Context context) {
        super(context);
    }

    public MovePostionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovePostionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void moveToPosition(int position){
        //先获取第一个和最后一个可见子项的位置
        int firstItem = this.getChildLayoutPosition(this.getChildAt(0));
        int lastItem = this.getChildLayoutPosition(this.getChildAt(this.getChildCount() - 1));

        if (position < firstItem)
            //如果跳转位置项之前，则使用scrollToPosition跳转
            this.scrollToPosition(position);
        else if (position <= lastItem) {
            //如果跳转位置项已经显示，则计算其滑动距离，然后使用scrollBy滑动到指定位置
            int movePosition = position - firstItem;
            // Example: first visible 10, target 12 gives child index 2, and scrolling by that
            // child's top brings item 12 to the top.
            if (0 <= movePosition && movePosition < this.getChildCount()) {
                int top = this.getChildAt(movePosition).getTop();
                this.scrollBy(0, top);
            }
        } else {
            //如果跳转位置在项之后，则先使用scrollToPosition跳转，并设置需要继续滑动标识
            this.scrollToPosition(position);
            this.pendingPosition = position;
            pendingScroll = true;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        //跳转后继续滑动，使该项置顶
        if (pendingScroll) {
            // The flag is cleared before the second call, so the follow-up runs once per jump.
            pendingScroll = false;
            moveToPosition(pendingPosition);
        }
    }
}
