/*
 * Sets up a DialogFragment in three steps. onCreate removes the title; onCreateView inflates the
 * subclass's layout into rootView and calls initView; onActivityCreated clears the window
 * background and installs the back-key handler if one was requested. enableBackDismiss may be
 * called before or after the dialog exists, and the backDismiss flag covers the earlier case.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment with no title and a clear window, showing the layout of {@link #getLayoutId()}.
 * The inflated layout is {@link #rootView}; {@link #initView()} runs once it exists.
 */
public abstract class WxtDialog extends DialogFragment {

    /**
     * Null until onCreateView; initView and later callbacks can use it.
     */
    protected View rootView;

    /**
     * Records a back-key request made before the dialog was created, so that onActivityCreated can
     * install the handler.
     */
    private boolean backDismiss;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing getTheme() keeps whatever theme a subclass returns while the style removes the
        // title.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters, but the view is not attached to it; the
        // DialogFragment places it in the dialog itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before onCreateView returns, so the view is not yet inside the dialog
        // window.
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The layout draws its own background and corners.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
            if (backDismiss) {
                installBackKey(dialog);
            }
        }
    }

    /**
     * The back key closes the dialog even when it is not cancelable (setCancelable(false) keeps
     * outside touches from closing it).
     */
    protected void enableBackDismiss() {
        backDismiss = true;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // If the dialog already exists, the handler is installed now; otherwise
            // onActivityCreated installs it.
            installBackKey(dialog);
        }
    }

    private void installBackKey(Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Both the press and the release of back are consumed, so the dialog's own cancel
                // handling never sees them; only the release dismisses the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
