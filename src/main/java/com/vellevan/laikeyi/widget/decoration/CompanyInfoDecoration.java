/*
 * Adds a 10dp gap before the first item and after every item, with no vertical spacing.
 */
package com.vellevan.laikeyi.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;

/**
 * 首项左侧及每项右侧留出间距
 */
public class CompanyInfoDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int dp10 = ResourceUtils.dp2px(10);
        // super has cleared outRect to zero, so other positions keep a left inset of 0. A view
        // with no adapter position (-1) also gets none.
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() == 0) {
            outRect.left = dp10;
        }
        outRect.right = dp10;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
