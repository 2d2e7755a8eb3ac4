/*
 * Two-button confirm dialog whose message and button texts are fixed at construction and applied
 * in onCreate. The buttons only call the listener; neither one dismisses the dialog, so the caller
 * must close it. The confirm color can be set either before or after the dialog is shown.
 */
package com.vellevan.laikeyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

/**
 * 确认对话框：一行提示和“确定/取消”两个按钮，点击后回调 ConfirmListener，由调用方决定何时关闭。
 */
public class ConfirmDialog2 extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final ConfirmListener listener;
    private TextView tvConfirm;
    /**
     * Null keeps the layout's color; the value is stored so that a color set before onCreate is
     * applied there.
     */
    private Integer confirmTextColor;

    public ConfirmDialog2(Context context, String message, String confirmText, String cancelText, ConfirmListener listener) {
        super(context);
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm2);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        // Applies a color that was set before the views existed.
        if (confirmTextColor != null) {
            tvConfirm.setTextColor(confirmTextColor);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setConfirmTextColor(int color) {
        confirmTextColor = color;
        // tvConfirm is null before onCreate, so at that point the color is only stored.
        if (tvConfirm != null) {
            tvConfirm.setTextColor(color);
        }
    }
}
