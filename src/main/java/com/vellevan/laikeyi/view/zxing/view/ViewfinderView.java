/*
 * Draws the scan overlay on top of the camera preview, using the box from CameraManager. Outside
 * the box there is a dimming mask; the box itself gets four L-shaped corner marks and a line that
 * steps down it. Each draw schedules a redraw of the box area 20 ms later, so the line keeps
 * moving. Nothing is drawn until CameraManager.init has run.
 */
package com.vellevan.laikeyi.view.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vellevan.laikeyi.view.zxing.camera.CameraManager;

/**
 * 取景框：框外半透明遮罩，四角标记，框内一条上下移动的扫描线。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF0098F1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Top of the moving line in pixels; −1 forces a reset to the box top on the first draw.
     */
    private int slideTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.getInstance();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four rectangles cover the areas above, left of, right of and below the box, which leaves
        // the box itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float density = getResources().getDisplayMetrics().density;
        // Corner arms are 16 dp long and 3 dp thick, for example 48 px and 9 px at density 3.
        int len = (int) (16 * density);
        int thick = (int) (3 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        // The line restarts at the top when it is outside the box or would cross the bottom edge;
        // otherwise it moves down 4 dp. Example: with box top 424, bottom 1072 and density 3 it
        // steps 12 px at a time and resets once slideTop reaches 1063.
        if (slideTop < frame.top || slideTop >= frame.bottom - thick) {
            slideTop = frame.top;
        } else {
            slideTop += (int) (4 * density);
        }
        // The line is inset by the corner thickness on each side, and its height is thick/2+1, for
        // example 5 px when thick is 9.
        canvas.drawRect(frame.left + thick, slideTop, frame.right - thick, slideTop + thick / 2 + 1, paint);
        // Only the box area is invalidated for the animation.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
