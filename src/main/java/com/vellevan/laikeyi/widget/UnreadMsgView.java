/*
 * TextView that styles itself in code as an unread-count badge. Every constructor chains to the
 * three-argument one, so the styling applies whether the view is built in code or from XML. Any
 * background, colour or size given as an attribute is overwritten there.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 未读数角标：红底白字的圆角标签，数字由调用方设置 (如 "99+")。
 */
public class UnreadMsgView extends AppCompatTextView {

    public UnreadMsgView(Context context) {
        this(context, null);
    }

    public UnreadMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnreadMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        // A corner radius of 9 dp is half the 18 dp minimum height, so a single digit renders as a
        // circle and longer text as a pill.
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        int padding = (int) (4 * density);
        // Adds horizontal padding only; the vertical size comes from the minimum height.
        setPadding(padding, 0, padding, 0);
        setSingleLine(true);
    }
}
