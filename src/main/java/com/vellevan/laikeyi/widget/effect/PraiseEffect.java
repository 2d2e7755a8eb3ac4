/*
 * Floating "+1"-style text shown above a view and animated away. The constructor builds one
 * reusable PopupWindow around a TextView, and setText styles that TextView. show measures the
 * text, places the popup centred just above the anchor, and then runs an 800 ms rise-and-fade on
 * the TextView. The animation's end callback closes the popup. One instance shows one popup at a
 * time.
 */
package com.vellevan.laikeyi.widget.effect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞特效：在锚点控件上方浮出一段文字（如 "+1"），向上飘动并淡出后自动消失。
 */
public class PraiseEffect {

    private static final int DURATION = 800;

    private final Context context;
    private final PopupWindow popupWindow;
    private final TextView textView;
    /**
     * Rise height in pixels, converted once from 30 dp.
     */
    private final int distance;

    public PraiseEffect(Context context) {
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background; the popup neither receives touches nor takes focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
    }

    /**
     * @param textSize 文字大小，单位 sp
     */
    public void setText(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        // Measured without limits so the popup size is known before showing. Call setText first,
        // or the size reflects the old text.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor's bottom-left corner. These offsets
        // move it up by the anchor height plus the text height and centre it horizontally. An
        // anchor of 100×40 and text of 30×20 give xOff 35 and yOff -60.
        int xOff = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        int yOff = -anchor.getHeight() - textView.getMeasuredHeight();
        // A second show before the animation ends closes the current popup and starts over.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor, xOff, yOff);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the final, fully transparent frame, so the text does not flash back before the
        // popup is removed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is posted to the view's queue, so it runs after the animation callback
                // has returned rather than inside it.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded because the popup may already be gone, for example closed by a
                        // later show.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
