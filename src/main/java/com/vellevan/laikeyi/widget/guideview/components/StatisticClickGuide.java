/*
 * Supplies a guide step that inflates an ImageView layout and places it at the top, shifted 145
 * right and 30 up, with style 5. The view made in createView is kept so getAnimation can later
 * hand back its drawable when that drawable is frame-animated.
 */
package com.vellevan.laikeyi.widget.guideview.components;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.guideview.GuideItem;

public class StatisticClickGuide implements GuideItem {
    private ImageView image;

    @Override
    public int getStyle() {
        return 5;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The layout's root must be an ImageView, or this cast fails.
        image = (ImageView) inflater.inflate(R.layout.layout_guide_statistic_click, null);
        return image;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getOffsetX() {
        return 145;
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
