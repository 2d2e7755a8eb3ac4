/*
 * Adds a 10dp gap above the first item and below every item, with zero horizontal insets.
 */
package com.vellevan.laikeyi.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;

/**
 * 首项顶部及每项底部留出间距
 */
public class StatisticVerticalDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int paddingBig = ResourceUtils.dp2px(10);

        // super has zeroed outRect, so every other position keeps a top of 0.
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() == 0) {
            outRect.top = paddingBig;
        }
        outRect.right = 0;
        outRect.bottom = paddingBig;
        outRect.left = 0;
    }
}
