/*
 * Draws either a text string or, when the text is empty, a cycling dot pattern along the view's
 * bottom-left. The pattern is driven by TickAnimation, which init starts on the view itself and
 * which repeats without end. On each animation frame it checks the wall clock and, once more than
 * 500 ms have passed since the last tick, increments tick and requests a redraw. onDraw picks the
 * dot count from tick modulo 3. onMeasure records the measured size in bounds, from which every
 * drawing offset is taken.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.vellevan.laikeyi.R;

import java.util.Date;

public class  CircleBar extends View{

    private RectF bounds = new RectF();
    private Paint circlePaint;
    private Paint textPaint;
    private int color;
    private String data;
    private int tick;
    private TickAnimation animation;

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public CircleBar(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        circlePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size comes from the app_text_large dimension, already converted to pixels by
        // getDimension.
        textPaint.setTextSize(getResources().getDimension(R.dimen.app_text_large));
        // Starts empty so onDraw shows the dots until setData supplies text.
        data="";
        // Ticks every 500 ms of wall-clock time; the 2000 ms duration only sets how often the
        // animation cycle restarts, and repeat count -1 (Animation.INFINITE) keeps it running.
        animation= new TickAnimation(500);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        // Starting in the constructor makes the dots cycle from creation without any call by the
        // user.
        start();

    }

    public void setColor(int color){
        this.color=color;
        circlePaint.setColor(color);
        textPaint.setColor(color);
    }

    /**
     * Does not invalidate; the new text shows on the next redraw, such as the one the next tick
     * requests.
     */
    public void setData(String string){
        this.data=string;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Text baseline sits circlebar_1 in from the left and view_margin_small up from the
        // bottom.
        if (data.length()>0){
            canvas.drawText(data,bounds.left+getResources().getDimension(R.dimen.circlebar_1),bounds.bottom-getResources().getDimension(R.dimen.view_margin_small),textPaint);
         }
        else {
            // Ticks 0, 3, 6 draw all three dots, 1, 4 only the first, 2, 5 the first two. Each dot
            // has radius circlebar_R and its centre one radius above the bottom, so it touches the
            // bottom edge.
            if (tick%3==0){
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_1),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_2),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_3),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
            }
            else if (tick%3==1){
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_1),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
            }
            else if (tick%3==2){
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_1),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
                canvas.drawCircle(bounds.left+getResources().getDimension(R.dimen.circlebar_2),bounds.bottom-getResources().getDimension(R.dimen.circlebar_R),getResources().getDimension(R.dimen.circlebar_R),circlePaint);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec,  int heightMeasureSpec) {

        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, so under wrap_content the
        // view takes all the space the parent offers.
        int desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        //注意：必须调用此方法来报告View的宽/高，否则，将引发异常抛出。
        setMeasuredDimension(desiredWidth, desiredHeight);

        // onDraw reads bounds, and nothing but this method updates it.
        bounds.set(0, 0, desiredWidth, desiredHeight);
    }

    public void start(){
        startAnimation(animation);
    }
    /**
     * Rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 plus 0.5, which is 5.
     */
    public static int dipToPx(Context context,float dip) {
        float scale =  context.getResources().getDisplayMetrics().density;
        return (int)(dip * scale + 0.5f);
    }

    public class TickAnimation extends Animation {
        protected long interval;
        /**
         * Long, not long, so null can mean that no frame has run yet.
         */
        protected Long lastTick;

        public TickAnimation(int tickInterval) {
            interval = tickInterval;
            lastTick = null;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (lastTick == null) {
                // The first frame only records the time, so the first increment comes one interval
                // after the animation starts.
                lastTick = (new Date()).getTime();
            }

            long curTime = System.currentTimeMillis();
            // Strictly greater than the interval and checked only on frames, so with frames every
            // 16 ms a tick lands at about 501 to 516 ms.
            if (curTime - lastTick > interval) {
                CircleBar.this.tick++;
                // postInvalidate queues the redraw through the view's message loop instead of
                // drawing now.
                CircleBar.this.postInvalidate();

                lastTick = curTime;
            }
        }
    }
}
