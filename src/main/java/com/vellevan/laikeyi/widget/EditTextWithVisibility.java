/*
 * An EditText with an icon on its right edge that switches the input between hidden and visible
 * password text when that edge is tapped. The view's selected flag holds which mode is shown:
 * onTouchEvent flips it and updateState applies the matching icon, input type and cursor position.
 * setPasswordVisible(false) turns the toggle off, switching to plain numeric input with no icon.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.vellevan.laikeyi.R;

public class EditTextWithVisibility extends AppCompatEditText{
    private Drawable visibleIcon;
    private Drawable invisibleIcon;
    /**
     * Whether the icon toggle is active, not whether the text is shown. It starts true, so taps
     * toggle from the first touch.
     */
    private boolean passwordVisible = true;
    private Context context;
    public EditTextWithVisibility(Context context) {
        super(context);
        this.context = context;
        initIcons();
    }

    public EditTextWithVisibility(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initIcons();
    }

    public EditTextWithVisibility(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initIcons();
    }

    private void initIcons() {
        visibleIcon = context.getResources().getDrawable(R.mipmap.ic_visible);
        invisibleIcon = context.getResources().getDrawable(R.mipmap.ic_invisible);
        // Runs in every constructor; selected is false on a new view, so input starts hidden with
        // the invisible icon.
        updateState();
    }

    private void updateState() {
        if (isSelected()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The text length puts the cursor after the last character after each mode switch.
            setSelection(getText().toString().length());
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, invisibleIcon, null);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setSelection(getText().toString().length());
        }
    }

    public void setPasswordVisible(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
        if (passwordVisible) {
            updateState();
        } else {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (passwordVisible) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Raw coordinates are compared with the rectangle from getGlobalVisibleRect rather
                // than view-local ones.
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                Log.e("EditTextWithDel", "eventX = " + eventX + "; eventY = " + eventY);
                Rect rect = new Rect();

                getGlobalVisibleRect(rect);
                // The hit area is narrowed to the rightmost 50 pixels of the visible rectangle;
                // only an ACTION_UP inside it toggles.
                rect.left = rect.right - 50;
                if (rect.contains(eventX, eventY)) {
                    setSelected(!isSelected());
                    updateState();
                }
            }
        }
        // The event always reaches the base class, so focus and cursor handling still run for taps
        // on the icon.
        return super.onTouchEvent(event);
    }
}
