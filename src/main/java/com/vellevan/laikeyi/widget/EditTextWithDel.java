/*
 * Edit text that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text, and that empties itself when the icon is tapped. Every constructor runs init,
 * which loads the icon and attaches a text watcher. Text edits and focus changes both lead to
 * updateIcon, which works out whether to show the icon from the hasFocus field and the current
 * text. onTouchEvent then treats a finger lifted over the icon area as a request to clear.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vellevan.laikeyi.R;

/**
 * 带删除按钮的输入框：有焦点且有内容时右侧显示删除图标，点击清空内容。
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable deleteIcon;
    /**
     * Holds the value from the last focus change. It starts false, so the icon stays hidden until
     * the view first gains focus.
     */
    private boolean hasFocus;

    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        deleteIcon = ContextCompat.getDrawable(context, R.mipmap.ic_edit_delete);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus && getText() != null && getText().length() > 0;
        // Only the right slot is rewritten; the other three are passed back unchanged, so left,
        // top and bottom drawables survive. Any right drawable set in XML is replaced here.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // updateIcon owns the right slot, so a non-null right drawable here is always deleteIcon,
        // which means the icon is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the view's right edge. With width
            // 300, right padding 10 and an icon 40 wide, iconLeft is 250, so lifting at any x ≥
            // 250 clears the text.
            int iconLeft = getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth();
            if (event.getX() >= iconLeft) {
                // Clearing fires afterTextChanged, which hides the icon again. The event still
                // goes to super below.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
