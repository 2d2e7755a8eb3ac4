/*
 * A vertical box of a content TextView and a toggle TextView that clamps long text to one line and
 * animates the box open to show the full text. setText sets needsMeasure; the next onMeasure
 * measures the text uncapped, records its height, and, if it runs past one line, clamps it and
 * shows the toggle. A click hides the toggle, flips the state and animates the layout height. The
 * listener is told the new state when the animation ends, and children get no touches while it
 * runs.
 */
package com.vellevan.laikeyi.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener{

    protected TextView contentView;
    protected TextView toggleView;

    private int animDuration = 200;
    /**
     * Full height of all text lines plus compound padding, refreshed on each re-measure.
     */
    private int contentHeight;
    private int expandedHeight;
    /**
     * True while the text is clamped to collapsedMaxLines, false once shown in full; starts true
     * so the first measure clamps.
     */
    private boolean expanded = true;
    private boolean needsMeasure;
    private boolean animating;
    /**
     * Box height minus content height in the clamped state, used to size the content during
     * animation.
     */
    private int paddingOffset;

    private int collapsedMaxLines = 1;
    private String expandText = "展开";

    private ExpandStateListener expandListener;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Bottom of the last line plus top and bottom compound padding. It needs a text layout, so it
     * runs only after a measure pass.
     */
    private static int measureTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int height = layout.getLineTop(textView.getLineCount());
        int paddingTop = textView.getCompoundPaddingTop();
        int paddingBottom = textView.getCompoundPaddingBottom();
        return height + paddingTop + paddingBottom;
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_collapse, this);
        contentView = (TextView) findViewById(R.id.expandable_text);
        toggleView = (TextView) findViewById(R.id.expand_collapse);
        updateToggleText();
        toggleView.setOnClickListener(this);
    }


    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Hidden until setText receives non-empty text.
        setVisibility(View.GONE);
    }


    private void updateToggleText() {
        // The label never changes, whatever the state.
        toggleView.setText(expandText);
    }

    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    @Override
    public void onClick(View v) {
        // Hiding the toggle makes the reveal one-way until a later setText lets onMeasure show the
        // toggle again. A click after that flips back and animates to the stored clamped height.
        toggleView.setVisibility(View.GONE);
        expanded = !expanded;
        updateToggleText();

        animating = true;
        ValueAnimator valueAnimator;
        if (expanded) {
            valueAnimator = new ValueAnimator().ofInt(getHeight(), expandedHeight);
        } else {
            // Example: box 60, content view 40, contentHeight 200 gives a target of 60 + 200 - 40
            // = 220.
            valueAnimator = new ValueAnimator().ofInt(getHeight(), getHeight() + contentHeight - contentView.getHeight());
        }
        valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                // Each frame caps the text height and sets an explicit pixel height on the layout,
                // which stays fixed after the animation.
                contentView.setMaxHeight(height - paddingOffset);
                getLayoutParams().height = height;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (null != expandListener) {
                    // Passes !expanded, so the listener receives true when the full text is
                    // showing.
                    expandListener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(animDuration);
        valueAnimator.start();
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps touches from the children.
        return animating;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after setText does the full pass; a GONE view keeps the flag for
        // later.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        toggleView.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the limit at one line, any text that wraps to two or more lines gets the toggle.
        if (contentView.getLineCount() <= collapsedMaxLines) {
            return;
        }
        contentHeight = measureTextHeight(contentView);
        if (expanded) {
            // No ellipsize is set here, so the clamped line is simply cut by the max-lines limit.
            contentView.setMaxLines(collapsedMaxLines);
        }
        toggleView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            // Heights after layout are needed for paddingOffset, so it is read once layout has
            // run.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    paddingOffset = ExpandableTextView.this.getHeight() - contentView.getHeight();
                }
            });
            // Stored only in the clamped state, as the target for returning to it.
            expandedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(ExpandStateListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        if (contentView == null) {
            initViews();
        }
        contentView.setText(text);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public static interface ExpandStateListener {
        public void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

}
