/*
 * Draws the ImageView into an offscreen layer and then erases everything outside a circle centred
 * in the padded content area, so both the background and the image appear round. The circle path
 * is rebuilt in onSizeChanged and reused on every draw.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the largest circle that fits the view (avatars).
 */
public class RoundImage extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF layerBounds = new RectF();

    public RoundImage(Context context) {
        this(context, null);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0xFF000000);
        // DST_OUT with an opaque paint removes the destination pixels wherever the mask is drawn,
        // leaving them transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // A round avatar is filled edge to edge.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // For example, a 100 by 80 view with 10px padding on every side gives a centre of (50, 40)
        // and a radius of min(80, 60) / 2 = 30.
        float cx = (getPaddingLeft() + w - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + h - getPaddingBottom()) / 2f;
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        // The mask is everything outside the circle; it is cleared after the image is drawn.
        maskPath.addCircle(cx, cy, Math.max(radius, 0), Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        layerBounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // With no width or height the view draws nothing, not even its background.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Background and image are both cut to the circle.
        int layer = canvas.saveLayer(layerBounds, null);
        super.draw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
