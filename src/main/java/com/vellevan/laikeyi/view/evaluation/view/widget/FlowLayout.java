/*
 * Lays out children in lines that wrap when they would pass the available size. Orientation 0
 * fills rows across the width, and any other value fills columns down the height. onMeasure
 * measures each child, decides the line breaks, stores each child's position in its
 * FlowLayoutParams and sizes the layout. onLayout then only places children at those stored
 * positions, so a measure pass must come before layout. The gap after a child comes from its own
 * params when set, and otherwise from the layout-wide spacing. An optional debug flag draws the
 * gaps and forced breaks over the children.
 */
package com.vellevan.laikeyi.view.evaluation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellevan.laikeyi.R;

public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * 0 means lines run across the width. Any other value makes the width and height roles swap
     * throughout onMeasure.
     */
    private int orientation;
    private boolean debugDraw;

    public FlowLayout(Context context) {
        super(context);
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.orientation = 0;
        this.debugDraw = false;
        this.readAttributes(context, (AttributeSet)null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.orientation = 0;
        this.debugDraw = false;
        this.readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.orientation = 0;
        this.debugDraw = false;
        this.readAttributes(context, attrs);
    }

    /**
     * The generate/create pairs make sure every child ends up with FlowLayoutParams. The casts in
     * onMeasure, onLayout and drawDebugMarks depend on this.
     */
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return this.createDefaultLayoutParams();
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return this.createLayoutParams(attrs);
    }

    protected ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return this.createLayoutParams(p);
    }

    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Any params of another type fail this check, so ViewGroup converts them through
        // generateLayoutParams(p). That drops spacing and newLine back to their defaults.
        return p instanceof FlowLayout.FlowLayoutParams;
    }

    private int resolveHorizontalSpace(FlowLayout.FlowLayoutParams params) {
        // A per-child spacing, when its attribute was given, wins over the layout-wide value. For
        // example, child 4 with layout 10 gives 4, and unset with layout 10 gives 10.
        return params.hasHorizontalSpacing() ? params.horizontalSpacing : this.horizontalSpacing;
    }

    private int resolveVerticalSpace(FlowLayout.FlowLayoutParams params) {
        return params.hasVerticalSpacing() ? params.verticalSpacing : this.verticalSpacing;
    }

    protected FlowLayout.FlowLayoutParams createDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new FlowLayout.FlowLayoutParams(-2, -2);
    }

    public FlowLayout.FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayout.FlowLayoutParams(this.getContext(), attrs);
    }

    protected FlowLayout.FlowLayoutParams createLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        return new FlowLayout.FlowLayoutParams(layoutParams);
    }

    protected void onLayout(boolean fromTouch, int l, int t, int r, int b) {
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            FlowLayout.FlowLayoutParams flowLayoutParams = (FlowLayout.FlowLayoutParams)child.getLayoutParams();
            // No line logic here. Each child is placed at the posX/posY that onMeasure stored,
            // with its measured size.
            child.layout(flowLayoutParams.posX, flowLayoutParams.posY, flowLayoutParams.posX + child.getMeasuredWidth(), flowLayoutParams.posY + child.getMeasuredHeight());
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The main-axis limit used for wrapping excludes padding. Padding is added back when the
        // positions and the final size are computed.
        sizeWidth -= this.getPaddingRight() + this.getPaddingLeft();
        sizeHeight -= this.getPaddingTop() + this.getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeMain;
        int modeMain;
        if(this.orientation == 0) {
            sizeMain = sizeWidth;
            modeMain = modeWidth;
        } else {
            sizeMain = sizeHeight;
            modeMain = modeHeight;
        }

        int currentLineSize = 0;
        int currentLineCross = 0;
        int currentLineMaxChildCross = 0;
        int allLineMain = 0;
        int allLineCross = 0;
        int totalCross = 0;
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // Skips GONE children (visibility 8), so they take no space and get no new position.
            if(child.getVisibility() != 8) {
                FlowLayout.FlowLayoutParams flowLayoutParams = (FlowLayout.FlowLayoutParams)child.getLayoutParams();
                // Children are measured against the parent spec minus padding, using their own
                // width and height requests.
                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), flowLayoutParams.width);
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom(), flowLayoutParams.height);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int childMainMarginSpace;
                int childCrossMarginSpace;
                if(this.orientation == 0) {
                    childMainMarginSpace = this.resolveHorizontalSpace(flowLayoutParams);
                    childCrossMarginSpace = this.resolveVerticalSpace(flowLayoutParams);
                } else {
                    childCrossMarginSpace = this.resolveHorizontalSpace(flowLayoutParams);
                    childMainMarginSpace = this.resolveVerticalSpace(flowLayoutParams);
                }

                int childMainSize;
                int childCrossSize;
                if(this.orientation == 0) {
                    childMainSize = child.getMeasuredWidth();
                    childCrossSize = child.getMeasuredHeight();
                } else {
                    childMainSize = child.getMeasuredHeight();
                    childCrossSize = child.getMeasuredWidth();
                }

                // end of this child on the current line, without its trailing spacing
                int lineEnd = currentLineSize + childMainSize;
                // Wraps only when the main mode is not UNSPECIFIED (0) or when the child forces a
                // break. The fit test leaves out the child's trailing spacing. For example, with a
                // limit of 300, spacing 10 and widths of 100, ends come out at 100 and 210, and
                // the third end at 320 wraps.
                boolean newLine = flowLayoutParams.newLine || modeMain != 0 && lineEnd > sizeMain;
                // The running line length includes the trailing spacing, so the next child starts
                // after the gap. After two 100-wide children with spacing 10, it is 220.
                currentLineSize = lineEnd + childMainMarginSpace;
                // Starting a line adds the finished line's cross size (tallest child plus its
                // spacing) to the offset. With rows 40 high and vertical spacing 5, the second row
                // starts at 45.
                if(newLine) {
                    currentLineMaxChildCross = childCrossSize;
                    allLineCross += currentLineCross;
                    currentLineCross = childCrossSize + childCrossMarginSpace;
                    currentLineSize = childMainMarginSpace + childMainSize;
                    lineEnd = childMainSize;
                }
                // The line's cross size keeps the largest child-plus-spacing, so children of mixed
                // heights get the gap measured from the tallest one.
                currentLineCross = Math.max(currentLineCross, childCrossMarginSpace + childCrossSize);
                currentLineMaxChildCross = Math.max(currentLineMaxChildCross, childCrossSize);

                int posXrelative;
                int posYrelative;
                if(this.orientation == 0) {
                    // lineEnd minus the child's size is where the child starts on its line. For
                    // example, lineEnd 210 and width 100 put it at 110.
                    posXrelative = lineEnd - childMainSize;
                    posYrelative = allLineCross;
                } else {
                    posXrelative = allLineCross;
                    posYrelative = lineEnd - childMainSize;
                }

                flowLayoutParams.setPosition(this.getPaddingLeft() + posXrelative, this.getPaddingTop() + posYrelative);
                // The widest line, measured without its trailing spacing, sets the main extent.
                allLineMain = Math.max(allLineMain, lineEnd);
                // The last line adds only its tallest child and no trailing cross spacing. For
                // example, two rows of height 40 with spacing 5 give 45 + 40 = 85.
                totalCross = allLineCross + currentLineMaxChildCross;
            }
        }

        int selfWidth;
        int selfHeight;
        if(this.orientation == 0) {
            selfWidth = this.getPaddingLeft() + this.getPaddingRight() + allLineMain;
            selfHeight = totalCross + (this.getPaddingBottom() + this.getPaddingTop());
        } else {
            selfWidth = this.getPaddingBottom() + this.getPaddingTop() + allLineMain;
            selfHeight = totalCross + (this.getPaddingLeft() + this.getPaddingRight());
        }

        // In the non-zero orientation the main extent goes to the height spec and the cross extent
        // to the width spec, each clipped by resolveSize.
        if(this.orientation == 0) {
            this.setMeasuredDimension(resolveSize(selfWidth, widthMeasureSpec), resolveSize(selfHeight, heightMeasureSpec));
        } else {
            this.setMeasuredDimension(resolveSize(selfHeight, widthMeasureSpec), resolveSize(selfWidth, heightMeasureSpec));
        }

    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0F);
        return paint;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the spacings, the orientation and the debug flag from the FlowLayout styleable.
        // Missing attributes leave 0, 0, 0 and false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            this.horizontalSpacing = typedArray.getDimensionPixelSize(2, 0);
            this.verticalSpacing = typedArray.getDimensionPixelSize(3, 0);
            this.orientation = typedArray.getInteger(4, 0);
            this.debugDraw = typedArray.getBoolean(5, false);
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if a read throws.
            typedArray.recycle();
        }

    }

    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Children draw first, so the debug marks appear on top of them.
        boolean more = super.drawChild(canvas, child, drawingTime);
        this.drawDebugMarks(canvas, child);
        return more;
    }

    private void drawDebugMarks(Canvas canvas, View child) {
        if(this.debugDraw) {
            Paint paintVertical = this.createPaint(-256);
            Paint paintHorizontal = this.createPaint(-16711936);
            Paint paintLine = this.createPaint(-65536);
            FlowLayout.FlowLayoutParams flowLayoutParams = (FlowLayout.FlowLayoutParams)child.getLayoutParams();
            float posX;
            float posY;
            // A per-child spacing above 0 draws an arrow from the child's right edge across that
            // gap in one paint. Otherwise a layout-wide spacing above 0 draws it in a second
            // paint. An unset value (-1) falls through to the layout-wide case.
            if(flowLayoutParams.horizontalSpacing > 0) {
                posX = (float)child.getRight();
                posY = (float)child.getTop();
                float v_center = (float)child.getHeight() / 2.0F + posY;
                canvas.drawLine(posX, v_center, posX + (float)flowLayoutParams.horizontalSpacing, v_center, paintVertical);
                canvas.drawLine(posX + (float)flowLayoutParams.horizontalSpacing - 4.0F, v_center - 4.0F, posX + (float)flowLayoutParams.horizontalSpacing, v_center, paintVertical);
                canvas.drawLine(posX + (float)flowLayoutParams.horizontalSpacing - 4.0F, v_center + 4.0F, posX + (float)flowLayoutParams.horizontalSpacing, v_center, paintVertical);
            } else if(this.horizontalSpacing > 0) {
                posX = (float)child.getRight();
                posY = (float)child.getTop();
                float v_center = posY + (float)child.getHeight() / 2.0F;
                canvas.drawLine(posX, v_center, posX + (float)this.horizontalSpacing, v_center, paintHorizontal);
                canvas.drawLine(posX + (float)this.horizontalSpacing - 4.0F, v_center - 4.0F, posX + (float)this.horizontalSpacing, v_center, paintHorizontal);
                canvas.drawLine(posX + (float)this.horizontalSpacing - 4.0F, v_center + 4.0F, posX + (float)this.horizontalSpacing, v_center, paintHorizontal);
            }

            // The same choice for the vertical gap, with the arrow pointing down from the child's
            // bottom edge.
            if(flowLayoutParams.verticalSpacing > 0) {
                posX = (float)child.getLeft();
                posY = (float)child.getBottom();
                float v_center = posX + (float)child.getWidth() / 2.0F;
                canvas.drawLine(v_center, posY, v_center, posY + (float)flowLayoutParams.verticalSpacing, paintVertical);
                canvas.drawLine(v_center - 4.0F, posY + (float)flowLayoutParams.verticalSpacing - 4.0F, v_center, posY + (float)flowLayoutParams.verticalSpacing, paintVertical);
                canvas.drawLine(v_center + 4.0F, posY + (float)flowLayoutParams.verticalSpacing - 4.0F, v_center, posY + (float)flowLayoutParams.verticalSpacing, paintVertical);
            } else if(this.verticalSpacing > 0) {
                posX = (float)child.getLeft();
                posY = (float)child.getBottom();
                float h_center = posX + (float)child.getWidth() / 2.0F;
                canvas.drawLine(h_center, posY, h_center, posY + (float)this.verticalSpacing, paintHorizontal);
                canvas.drawLine(h_center - 4.0F, posY + (float)this.verticalSpacing - 4.0F, h_center, posY + (float)this.verticalSpacing, paintHorizontal);
                canvas.drawLine(h_center + 4.0F, posY + (float)this.verticalSpacing - 4.0F, h_center, posY + (float)this.verticalSpacing, paintHorizontal);
            }

            // Children that force a break get a short 12-pixel tick at their leading edge:
            // vertical in rows and horizontal in columns.
            if(flowLayoutParams.newLine) {
                if(this.orientation == 0) {
                    posX = (float)child.getLeft();
                    posY = (float)child.getTop();
                    float h_center = posY + (float)child.getHeight() / 2.0F;
                    canvas.drawLine(posX, h_center - 6.0F, posX, h_center + 6.0F, paintLine);
                } else {
                    posX = (float)child.getLeft();
                    posY = (float)child.getTop();
                    float v_center = posX + (float)child.getWidth() / 2.0F;
                    canvas.drawLine(v_center - 6.0F, posY, v_center + 6.0F, posY, paintLine);
                }
            }
        }

    }

    public static class FlowLayoutParams extends android.view.ViewGroup.LayoutParams {
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean newLine;
        /**
         * -1 marks a spacing whose attribute was not given. It is the default passed to
         * getDimensionPixelSize, and hasHorizontalSpacing and hasVerticalSpacing test for it.
         */
        private static int UNSET = -1;
        private int posX;
        private int posY;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
            this.horizontalSpacing = UNSET;
            this.verticalSpacing = UNSET;
            this.newLine = false;
        }

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.horizontalSpacing = UNSET;
            this.verticalSpacing = UNSET;
            this.newLine = false;
            this.readAttributes(context, attrs);
        }

        /**
         * Only the width and height are carried over from the given params. The spacings stay
         * unset and newLine stays false.
         */
        public FlowLayoutParams(android.view.ViewGroup.LayoutParams p) {
            super(p);
            this.horizontalSpacing = UNSET;
            this.verticalSpacing = UNSET;
            this.newLine = false;
        }

        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);

            try {
                this.horizontalSpacing = typedArray.getDimensionPixelSize(1, UNSET);
                this.verticalSpacing = typedArray.getDimensionPixelSize(2, UNSET);
                // newLine set on a child always starts a new line before that child, even in
                // UNSPECIFIED mode.
                this.newLine = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }

        }

        /**
         * Written by onMeasure with padding already added. onLayout and nothing else reads it
         * back.
         */
        public void setPosition(int x, int y) {
            this.posX = x;
            this.posY = y;
        }

        public boolean hasHorizontalSpacing() {
            return this.horizontalSpacing != UNSET;
        }

        public boolean hasVerticalSpacing() {
            return this.verticalSpacing != UNSET;
        }
    }
}
