/*
 * Collects the settings for one guide layer through chained setters and hands itself to the Guide
 * it creates. Guide reads these package-private fields directly, both at show time and on each
 * layout, so units matter. Paddings and item offsets are in dp, the corner radius and indicator
 * offset are in pixels, and alpha is the mask's 0–255 alpha.
 */
package com.vellevan.laikeyi.widget.guideview;

import android.graphics.Point;
import android.support.annotation.DrawableRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建器：目标视图、遮罩透明度、高亮区域的内边距与圆角、说明项、"知道了" 指示图等。
 */
public class GuideBuilder {

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * Defaults: mask alpha 150, dismissing on any tap on, and passing touches through off.
     */
    int alpha = 150;
    int highTargetCorner;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean dismissOnTouch = true;
    boolean outsideTouchable;
    /**
     * Zero means no indicator image.
     */
    int indicatorImage;
    /**
     * Starts at (0, 0); setOffset stores the given Point object itself.
     */
    Point offset = new Point(0, 0);
    GuideListener guideListener;
    /**
     * The order here is the order in which item views are added and laid out.
     */
    final List<GuideItem> items = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 遮罩透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 高亮区域圆角（px）
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    /**
     * 高亮区域各边外扩（dp）
     */
    public GuideBuilder setPaddingLeft(int padding) {
        this.paddingLeft = padding;
        return this;
    }

    public GuideBuilder setPaddingTop(int padding) {
        this.paddingTop = padding;
        return this;
    }

    public GuideBuilder setPaddingRight(int padding) {
        this.paddingRight = padding;
        return this;
    }

    public GuideBuilder setPaddingBottom(int padding) {
        this.paddingBottom = padding;
        return this;
    }

    /**
     * 为 true 时点击引导层任意位置即关闭
     */
    public GuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    /**
     * 为 true 时点击事件可穿透引导层
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * 指示图（如 "知道了"），点击后关闭引导层
     */
    public GuideBuilder setIndicatorImage(@DrawableRes int indicatorImage) {
        this.indicatorImage = indicatorImage;
        return this;
    }

    /**
     * 指示图相对高亮区域中心下方的偏移（px）
     */
    public GuideBuilder setOffset(Point offset) {
        this.offset = offset;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
        return this;
    }

    public GuideBuilder addItem(GuideItem item) {
        items.add(item);
        return this;
    }

    /**
     * The new Guide keeps this builder, and the layer is only built in show, so settings changed
     * before show still take effect.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
