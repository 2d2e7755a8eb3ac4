/*
 * Draws a pull-to-refresh header for a PtrFrameLayout: an icon and a line of text that follow the
 * frame's PtrUIHandler callbacks. While the user pulls (status PREPARE), the icon's rotation
 * tracks the pull distance and the text switches between the pull and release prompts. When
 * refresh begins, a looping spin takes over; complete and reset stop it and set the text again.
 * The view only shows state, and the frame decides when each callback fires.
 */
package com.pelvalia.android.wxtlib.view.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header of SpringView: a ring that turns with the pull and spins while
 * refreshing, and a line telling the user what happens next.
 */
public class HandShakeHeader extends LinearLayout implements PtrUIHandler {

    private ImageView iconView;
    private TextView textView;
    private RotateAnimation spinAnimation;

    public HandShakeHeader(Context context) {
        this(context, null);
    }

    public HandShakeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14dp above and below set the header's height around the 22dp icon.
        int padding = dp(14);
        setPadding(0, padding, 0, padding);

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.wxtlib_ptr_header_icon);
        LayoutParams iconParams = new LayoutParams(dp(22), dp(22));
        iconParams.rightMargin = dp(10);
        addView(iconView, iconParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.wxtlib_text_hint));
        textView.setText(R.string.wxtlib_ptr_pull_down);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Turns about the icon's centre (0.5 of its own size), once per 800 ms at constant speed,
        // until clearAnimation.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(800);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        iconView.clearAnimation();
        // Rotation is a view property apart from the animation, so it is zeroed here for the next
        // pull to start at 0 degrees.
        iconView.setRotation(0);
        textView.setText(R.string.wxtlib_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        iconView.clearAnimation();
        textView.setText(R.string.wxtlib_ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Clears the angle left by the pull, so the spin starts upright rather than from that
        // angle.
        iconView.setRotation(0);
        iconView.startAnimation(spinAnimation);
        textView.setText(R.string.wxtlib_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        iconView.clearAnimation();
        textView.setText(R.string.wxtlib_ptr_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only the pulling phase moves the icon, so the spin from onUIRefreshBegin is left alone.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        // The ring turns one full circle over the distance that starts a refresh.
        if (offsetToRefresh > 0) {
            // Capped at one turn: with offsetToRefresh 120 and currentPos 60 the icon sits at 180
            // degrees, and any pull past 120 stays at 360.
            iconView.setRotation(360f * Math.min(currentPos, offsetToRefresh) / offsetToRefresh);
        }
        // Changes only while a finger is down, so the prompt shown at release stays as the header
        // springs back.
        if (isUnderTouch) {
            textView.setText(currentPos < offsetToRefresh ? R.string.wxtlib_ptr_pull_down : R.string.wxtlib_ptr_release);
        }
    }
}
