/*
 * A vertical letter index bar. It draws one entry per word, marks the selected one with a circle,
 * and while a touch is held shows that word enlarged in a fading bubble to its left. onMeasure
 * splits the width into five columns and sizes the height to the word count plus two rows.
 * onTouchEvent maps the touch y to an index, reports the word to the listener and animates
 * highlightAlpha, which drawHighlight uses as the bubble opacity. setWords and setCurrentLetter
 * change the entries and the selection from outside.
 */
package com.vellevan.laikeyi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.utils.log.LogUtils;
import com.vellevan.laikeyi.R;

/**
 * tab type 选项侧边栏
 */

public class SideBarMenu extends View {
    /**
     * Empty until setWords is called; after that it holds the array passed in.
     */
    private String[] words = new String[0];

    /**
     * Selected index. setWords does not reset it, so drawHighlight checks its range before
     * indexing.
     */
    private int currentIndex = 0;
    private int itemWidth;
    private int itemHeight;
    private Paint circlePaint;

    private Paint textPaint;
    private Paint highlightPaint;

    private int contentWidth;

    private OnWordsChangeListener wordsListener;
    private ValueAnimator animator;
    /**
     * Bubble opacity from 0 to 1, driven by animator and scaled to 0–255 in drawHighlight.
     */
    private float highlightAlpha ;

    public SideBarMenu(Context context) {
        super(context);
        initPaints();
    }

    public SideBarMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SideBarMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SideBarMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        int colorPrimary = ResourceUtils.getColor(R.color.colorPrimary);
        circlePaint.setColor(colorPrimary);

        textPaint = new Paint();
        textPaint.setTextSize(ResourceUtils.dp2px(14));

        highlightPaint = new Paint();
        highlightPaint.setTextSize(ResourceUtils.dp2px(24));
        highlightPaint.setColor(Color.WHITE);
    }

    private void drawLetters(Canvas canvas) {

        // Letters go in the fifth of five columns, starting 10px left of it; rows begin 16dp below
        // the top.
        int left = contentWidth + itemWidth - 10;
        //画圆
        for (int i = 0; i < words.length; i++) {
            if (currentIndex == i) {
                //选中时
                canvas.drawCircle(left + itemWidth / 2, (itemHeight * i + itemHeight / 2 + ResourceUtils.dp2px(16)), ResourceUtils.dp2px(10), circlePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(ResourceUtils.getColor(R.color.color_b5bcc7));
            }

            Rect bound = new Rect();
            // Only the first character's bounds are measured, so horizontal and vertical centering
            // are based on that character.
            textPaint.getTextBounds(words[i], 0, 1, bound);
            int textWidth = bound.width();
            int textHeight = bound.height();

            float textX = left + itemWidth / 2 - textWidth / 2;
            // Example: with itemHeight 36px (18dp at density 2) and 16dp at 32px, row 1's text is
            // centered around y = 36 + 18 + 32 = 86px.
            float textY = itemHeight * i + itemHeight / 2 + textHeight / 2 + ResourceUtils.dp2px(16);
            canvas.drawText(words[i], textX, textY, textPaint);
        }

    }

    /**
     * Reuses one animator. Any running animation is canceled and a new one starts from its first
     * given value, not from the current highlightAlpha.
     */
    private void animateHighlight(float... floatVal) {
        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.cancel();
        animator.setFloatValues(floatVal);
        // The previous listener is removed before a fresh one is added, so each frame invalidates
        // once.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlightAlpha = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The bubble sits at the selected row's bottom edge: the word is drawn with its baseline
     * there, and the bitmap's top is 27dp above it.
     */
    private void drawHighlight(Canvas canvas) {
        if (currentIndex >= words.length || currentIndex<0) {
            return;
        }
        String word = words[currentIndex];
        float y = itemHeight * (currentIndex + 1) + ResourceUtils.dp2px(16);
        Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_sidebar_menu);
        int alpha = (int) (highlightAlpha * 255);
        highlightPaint.setAlpha(alpha);
        canvas.drawBitmap(highlightBitmap, ResourceUtils.dp2px(5), y - ResourceUtils.dp2px(27), highlightPaint);
        canvas.drawText(word, ResourceUtils.dp2px(16), y, highlightPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawHighlight(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are taken from the width spec of this pass.
        itemWidth = MeasureSpec.getSize(widthMeasureSpec) / 5;
        contentWidth = itemWidth * 3;
        // Each word takes 18dp, plus two extra rows. For 5 words this gives 7 × 18 = 126dp, forced
        // EXACTLY whatever the parent offered.
        itemHeight = ResourceUtils.dp2px(18);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(itemHeight * (words.length + 2)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        LogUtils.info(x+"");

        // Touches in the leftmost 50dp, where the highlight bubble is drawn, neither select a
        // letter nor show the bubble, yet the method still consumes them.
        float touchWidth = ResourceUtils.dp2px(50);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break follows, so a down event also runs the move branch and selects the
                // letter under the finger at once.
                if (x > touchWidth) {
                    animateHighlight(0, 1);
                }
            case MotionEvent.ACTION_MOVE:
                if (x > touchWidth) {
                    // Example: with itemHeight 36px and the 16dp offset at 32px, y = 100 gives
                    // (100 − 32) / 36 = 1, the second word. Values outside the list are clamped to
                    // the first or last word.
                    int index = (int) ((y - ResourceUtils.dp2px(16)) / itemHeight);
                    if (index >= words.length) {
                        index = words.length - 1;
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    if (index != currentIndex) {
                        currentIndex = index;
                    }

                    // With an empty words array the clamp leaves index 0, and this check stops the
                    // listener call. Otherwise the listener fires on every move, even when the
                    // index has not changed.
                    if (wordsListener != null && currentIndex >= 0 && currentIndex <= words.length - 1) {
                        wordsListener.onWordsChanged(words[currentIndex]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The fade-out also runs for a release in the left strip if the bubble is still
                // showing.
                if (x > touchWidth || highlightAlpha > 0) {
                    animateHighlight(1, 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Selects the first word equal to setString; with no match the selection stays as it was.
     * setString must be non-null because equals is called on it. The listener is not called.
     */
    public void setCurrentLetter(String setString) {
        for (int i = 0; i < words.length; i++) {
            if (setString.equals(words[i])) {
                currentIndex = i;
                invalidate();
                break;
            }
        }
    }


    public void setOnWordsChangeListener(OnWordsChangeListener wordsListener) {
        this.wordsListener = wordsListener;
    }

    /**
     * Layout is requested because the measured height depends on the word count.
     */
    public void setWords(String[] words) {
        if (words == null) return;
        this.words = words;
        requestLayout();
    }

    public interface OnWordsChangeListener {
        void onWordsChanged(String currentWord);
    }
}
