/*
 * Dialog with a cancel button that always closes it and a "more" button whose action the caller
 * can supply through a single listener. The listener field is read only at click time, so it can
 * be set before or after the dialog is shown.
 */
package com.vellevan.laikeyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.vellevan.laikeyi.R;

/**
 * 会员等级不足提示：当前等级无此权限，"了解更多" 打开会员介绍页。
 */
public class MemberLevelDialog extends Dialog {

    public interface OnMoreClickListener {
        void onClick();
    }

    private OnMoreClickListener onMoreClickListener;

    public MemberLevelDialog(Context context) {
        super(context);
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_member_level);
        if (getWindow() != null) {
            // Makes the window background fully transparent, so only the layout's own drawn shape
            // is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open and closing it is the listener's job.
                // Without one, the button simply dismisses.
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }
}
