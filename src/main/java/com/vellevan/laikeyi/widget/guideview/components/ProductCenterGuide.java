/*
 * Supplies one guide step that inflates its layout and places it at the top with no offset, style
 * 4 and no animation.
 */
package com.vellevan.laikeyi.widget.guideview.components;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.guideview.GuideItem;

public class ProductCenterGuide implements GuideItem {
    @Override
    public int getStyle() {
        return 4;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_guide_product_center, null);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }

    @Override
    public AnimationDrawable getAnimation() {
        // With no animation to return, callers get null here and must handle that case.
        return null;
    }
}
