/*
 * Process-wide holder for one single-button alert at a time. showDialog closes any previous alert
 * before building the next. The button's click is rewired after the dialog shows, so it calls the
 * caller's listener and no longer closes the dialog by itself; closing is left to dismiss().
 */
package com.vellevan.laikeyi.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 单按钮提示框：同一时间只显示一个，按钮点击交给调用方。
 */
public class DialogHelper {

    public interface OnButtonClickListener {
        void onClick();
    }

    /**
     * Created lazily by the synchronized getInstance and kept for the life of the process.
     */
    private static DialogHelper instance;
    private AlertDialog dialog;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showDialog(Context context, String message, String button, final OnButtonClickListener listener) {
        // Closes and forgets any earlier alert, so at most one is held.
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        dialog = null;
    }
}
