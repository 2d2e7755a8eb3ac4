/*
 * ViewGroup that wraps its children into rows. onMeasure walks the visible children using the
 * row-breaking rule. It counts all rows into lineNum but sums height and width only over rows
 * within maxLine. onLayout repeats the same rule against the final width and collapses children on
 * rows past maxLine to an empty rect. Both passes must break rows identically, so any change to
 * the rule must go into both methods. Margins come from MarginLayoutParams, which the overrides at
 * the bottom guarantee.
 */
package com.vellevan.laikeyi.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换到下一行。setMaxLine 限制显示的行数（超出的子控件不显示），
 * getLineNum 返回全部子控件排开所需的行数。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE stands for no limit; setMaxLine maps 0 and negative values to it.
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Written by onMeasure, so it is stale until the next measure pass after the children change.
     */
    private int lineNum;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    /**
     * 全部子控件排开所需的行数（上一次测量的结果），不受 setMaxLine 限制。
     */
    public int getLineNum() {
        return lineNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives no limit, so every child lands on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 for used width gives each child the full width minus this layout's padding
            // and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts with the first visible child, or when adding this child would
            // exceed the available width. With 100 available and widths 40, 40, 40, 30, the rows
            // are [40, 40] and [40, 30].
            if (lines == 0 || lineWidth + cw > available) {
                // The row being closed adds to the height only if it is a shown row.
                if (lines > 0 && lines <= maxLine) {
                    shownHeight += lineHeight;
                }
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            // Width comes only from shown rows. With maxLine 1, the example above measures 80 wide
            // and one row tall, and lineNum is 2.
            if (lines <= maxLine) {
                maxWidth = Math.max(maxWidth, lineWidth);
            }
        }
        // The loop closes a row only when it breaks, so the last row is added here.
        if (lines > 0 && lines <= maxLine) {
            shownHeight += lineHeight;
        }
        lineNum = lines;

        // EXACTLY takes the given size, AT_MOST caps the content width at the given size, and
        // UNSPECIFIED takes the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Under AT_MOST the final width may be narrower than the measured limit. Every shown row
        // still fit within maxWidth, so rows break in the same places as in onMeasure.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure; x returns to the left padding at each new row.
            if (line == 0 || lineWidth + cw > available) {
                if (line > 0) {
                    y += lineHeight;
                }
                line++;
                lineWidth = 0;
                lineHeight = 0;
                x = getPaddingLeft();
            }
            // Children on hidden rows stay VISIBLE but get a zero-size rect at the origin, so they
            // draw nothing.
            if (line > maxLine) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            // Children are top-aligned within their row; a shorter child is not centred against
            // taller ones.
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reading MarginLayoutParams from XML is what makes layout_margin attributes work for the
        // children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type are converted through generateLayoutParams(LayoutParams), so
        // the casts in both passes always succeed.
        return p instanceof MarginLayoutParams;
    }
}
