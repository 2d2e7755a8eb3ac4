/*
 * Count badge drawn on a transparent view layered over a target. bindTarget wraps the target in a
 * FrameLayout subclass, placed at the target's old index with its old layout params, and stacks
 * the badge above the target at full size. Each setter stores a value, invalidates, and returns
 * this for chaining. onDraw recomputes size and position from all fields on every frame, so the
 * setters can be called in any order, before or after binding.
 */
package com.vellevan.laikeyi.widget.bagdeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标视图：绑定到目标视图后，与目标一起放进同一个容器，在目标的指定角落画出数字角标。
 * 数字为 0 时不显示，超过 99 显示 "99+"。
 */
public class QBadgeView extends View {

    private int badgeNumber;
    private float badgeTextSize;
    private int badgeTextColor = Color.WHITE;
    private int badgeBackgroundColor = 0xFFE84E40;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float badgePadding;
    private float gravityOffsetX;
    private float gravityOffsetY;
    private boolean showShadow = true;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        badgeTextSize = dp2px(11);
        badgePadding = dp2px(5);
        gravityOffsetX = dp2px(1);
        gravityOffsetY = dp2px(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Full-size params, so the badge view covers the whole target area it is later stacked on.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 把角标绑定到目标视图：目标在原父布局中的位置换成一个容器，容器中放目标和角标。
     */
    public QBadgeView bindTarget(View target) {
        // A null target leaves the badge exactly where it is.
        if (target == null) {
            return this;
        }
        // Detaches from any previous container first, so rebinding moves the badge instead of
        // throwing for a view that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup targetParent = (ViewGroup) target.getParent();
        // The target is already wrapped, for example by another badge, so this badge joins the
        // same container instead of nesting a new one.
        if (targetParent instanceof BadgeContainer) {
            targetParent.addView(this);
        } else if (targetParent != null) {
            // Keeps the target's slot and params, so the container takes exactly the target's
            // former place and size in the parent.
            int index = targetParent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            targetParent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            container.setId(View.NO_ID);
            targetParent.addView(container, index, targetParams);
            // The target then fills the container. The badge is added after it, so the badge draws
            // on top.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    /**
     * When isDpValue is true, the value is converted through screen density; when false, it is
     * taken as pixels. The same rule applies to padding and offsets below.
     */
    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        badgeTextSize = isDpValue ? dp2px(size) : size;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        badgeTextColor = color;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        badgeBackgroundColor = color;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        badgePadding = isDpValue ? dp2px(padding) : padding;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        gravityOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        gravityOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    /**
     * 回到静止状态重新绘制（爆炸动画结束后调用）。
     */
    public void reset() {
        // Only requests a redraw; no field is changed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of exactly 0 hides the badge, and nothing is drawn.
        if (badgeNumber == 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        textPaint.setTextSize(badgeTextSize);
        textPaint.setColor(badgeTextColor);
        backgroundPaint.setColor(badgeBackgroundColor);
        if (showShadow) {
            // The shadow is set or cleared on every draw, so toggling showShadow takes effect on
            // the next frame.
            backgroundPaint.setShadowLayer(dp2px(1), dp2px(1), dp2px(1), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float textWidth = textPaint.measureText(text);
        // Padding is added once to the height but twice to the width. Text height 30 and padding
        // 10 give a height of 40.
        float height = textHeight + badgePadding;
        // The badge is never narrower than it is tall. Text 17 wide gives max(40, 37) = 40, a
        // circle; "99+" at 50 wide gives 70, a pill.
        float width = Math.max(height, textWidth + badgePadding * 2);

        // HORIZONTAL_GRAVITY_MASK keeps only the absolute bits, so START reaches the checks below
        // as LEFT and END as RIGHT.
        int horizontal = badgeGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.START || horizontal == Gravity.LEFT) {
            left = gravityOffsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (getWidth() - width) / 2f;
        } else {
            left = getWidth() - width - gravityOffsetX;
        }
        float top;
        if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height - gravityOffsetY;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - height) / 2f;
        } else {
            top = gravityOffsetY;
        }
        badgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, backgroundPaint);
        // ascent is negative, so this moves the baseline below the centre by half the glyph span.
        // Ascent -24 and descent 6 put it 9 px below centerY, which centres the text vertically.
        float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
        // x is the centre because the constructor sets textPaint to centre alignment.
        canvas.drawText(text, badgeRect.centerX(), baseline, textPaint);
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * 放置目标视图与角标的容器。
     */
    static class BadgeContainer extends FrameLayout {
        /**
         * The separate type is what lets bindTarget recognise an existing wrapper and reuse it.
         */
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
