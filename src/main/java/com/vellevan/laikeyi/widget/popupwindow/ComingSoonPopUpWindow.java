/*
 * Builds a full-screen popup with a transparent background from the popupwindow_coming_soon layout
 * and shows it over a given view's window. A tap anywhere on the inflated root closes it.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;

public class ComingSoonPopUpWindow extends BasePopupWindow {
    private View view;

    public ComingSoonPopUpWindow() {
        // initView must run first, because initWindow uses the view it inflates, both for
        // setContentView and for the dismiss listener.
        initView();
        initWindow();
    }

    private void initView() {
        view = ResourceUtils.inflate(R.layout.popupwindow_coming_soon);
        setRootView(view);
    }

    private void initWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static void show(View parent) {
        // Each call builds a fresh popup, so callers keep no instance. Offsets 0,0 with left/start
        // gravity put the full-size window at the window's leading edge.
        new ComingSoonPopUpWindow().showAtLocation(parent, Gravity.LEFT | Gravity.START, 0, 0);
    }
}
