/*
 * Supplies a guide step that inflates an ImageView layout and places it at the top, shifted 30 up
 * with no horizontal shift, with style 5. createView keeps the view so getAnimation can return its
 * drawable when that drawable is frame-animated.
 */
package com.vellevan.laikeyi.widget.guideview.components;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.guideview.GuideItem;

public class StatisticSwipeGuide implements GuideItem {
    private ImageView image;

    @Override
    public int getStyle() {
        return 5;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The layout's root must be an ImageView, or this cast fails.
        image = (ImageView) inflater.inflate(R.layout.layout_guide_statistic_swipe, null);
        return image;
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
        return -30;
    }

    @Override
    public AnimationDrawable getAnimation() {
        // Reads the image that createView stored, so createView has to run first; a non-animated
        // drawable gives null.
        if (image.getDrawable() != null && image.getDrawable() instanceof AnimationDrawable) {
            return (AnimationDrawable) image.getDrawable();
        }
        return null;
    }
}
