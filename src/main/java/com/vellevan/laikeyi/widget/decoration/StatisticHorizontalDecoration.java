/*
 * Adds a 10dp right gap and, inside getItemOffsets, rewrites item widths by adapter position:
 * 320dp for the first, 345dp for the position passed to the constructor, and 300dp for the rest.
 * The inner item_view is always set to 300dp.
 */
package com.vellevan.laikeyi.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

/**
 * 按位置设置条目宽度，并在右侧留出间距
 */
public class StatisticHorizontalDecoration extends RecyclerView.ItemDecoration {

    /**
     * -1 never equals a valid adapter position; the constructor always replaces it.
     */
    private int lastPosition = -1;

    public StatisticHorizontalDecoration(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int count = parent.getLayoutManager().getChildCount();


        // Every item layout must contain R.id.item_view, because its params are read
        // unconditionally below.
        View innerView = view.findViewById(R.id.item_view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.LayoutParams params2 = innerView.getLayoutParams();
        // The first-position check wins, so a lastPosition of 0 still yields 320dp.
        if (position == 0) {
            params.width = ResourceUtils.dp2px(320);
        } else if (position == lastPosition) {
            params.width = ResourceUtils.dp2px(345);
        } else {
            params.width = ResourceUtils.dp2px(300);
        }
        params2.width = ResourceUtils.dp2px(300);

        // Left stays 0 from the super call.
        outRect.right = ResourceUtils.dp2px(10);
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
