/*
 * Toggle switch drawn entirely in onDraw as a rounded track plus a round thumb. A click with no
 * listener flips the state directly. With a listener, the click only reports the opposite of the
 * current state, and the state changes only when someone calls setOpenedAnimated.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击时通知监听者想要切换到的状态，是否切换由监听者调用 setOpenedAnimated 决定。
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onSwitchOn(View view);

        void onSwitchOff(View view);
    }

    private static final int COLOR_ON = 0xFF0098F1;
    private static final int COLOR_OFF = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The only source for both the track colour and the thumb position; only setOpenedAnimated
     * changes it.
     */
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    setOpenedAnimated(!opened);
                } else if (opened) {
                    listener.onSwitchOff(SwitchView.this);
                } else {
                    listener.onSwitchOn(SwitchView.this);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state and redraws at once; listeners are not notified from here.
     */
    public void setOpenedAnimated(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51×31 dp, limited by the parent's spec. At density 2 this asks for
        // 102×62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height serves as the track's corner radius, which gives fully round ends, and
        // as the base for the thumb's radius.
        float r = h / 2;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // Thumb centre: with w 102 and h 62, r is 31, so the centre is at x 31 when off and x 71
        // when on. The thumb is drawn with radius 29, leaving a 2 px ring of track around it.
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
