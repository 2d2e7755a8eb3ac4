/*
 * Describes one explanatory view of a guide: the side of the highlighted target it sits on, its
 * alignment and dp offsets along that side, and an optional frame animation that runs while the
 * guide is showing.
 */
package com.vellevan.laikeyi.widget.guideview;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层中的一项说明视图，摆放在高亮目标的某一侧。
 */
public interface GuideItem {

    int STYLE_LEFT = 1;
    int STYLE_TOP = 2;
    int STYLE_RIGHT = 3;
    int STYLE_BOTTOM = 4;
    int STYLE_OVER = 5;

    /**
     * 相对目标的位置：1 左侧，2 上方，3 右侧，4 下方，5 覆盖在目标上。
     */
    int getStyle();

    /**
     * Called once each time a guide is shown; the view is added at WRAP_CONTENT size.
     */
    View createView(LayoutInflater inflater);

    /**
     * 沿目标边的对齐方式：Gravity.TOP/START 对齐起始边，CENTER 居中，BOTTOM/END 对齐末端。
     */
    int getGravity();

    /**
     * 水平偏移（dp）
     */
    int getOffsetX();

    /**
     * 垂直偏移（dp）
     */
    int getOffsetY();

    /**
     * 显示后要播放的帧动画，没有则返回 null。
     */
    AnimationDrawable getAnimation();
}
