/*
 * Sets up a PopupWindow once, in its constructor, for focus and for closing on outside touches. A
 * subclass then supplies its content through setRootView, which also hooks the back key.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that closes on a touch outside it and on the back key. A subclass builds its
 * view, hands it to {@link #setRootView} and sets its size.
 */
public class BasePopupWindow extends PopupWindow {

    protected View rootView;

    public BasePopupWindow() {
        super();
        setFocusable(true);
        setOutsideTouchable(true);
        // A PopupWindow needs a background drawable before outside touches can dismiss it on older
        // Android releases. A transparent one leaves the content's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Makes the view the window's content; the back key closes the window.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
        setContentView(rootView);
        // The root view must be focusable to receive key events. Only the release of the back key
        // closes the window, and the key is consumed only while the window is showing.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
