/*
 * A full-screen confirmation popup with a message line, a delete button and a cancel button over a
 * tappable backdrop. Delete notifies the DeleteConfirmListener and then closes the popup; cancel
 * only closes it. The cancelable flag decides whether a tap on the backdrop also closes it. The
 * setters change the texts or hide the message before the popup is shown.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;

public class MsgDeletePopUpWindow extends BasePopupWindow {
    private View view;
    private Context context;
    private DeleteConfirmListener listener;
    private TextView deleteText;
    private TextView cancelText;
    private TextView msgText;
    private View divider;
    /**
     * Starts true, so backdrop taps close the popup until setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public MsgDeletePopUpWindow(Context context, DeleteConfirmListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
        initWindow();
    }

    private void initView() {
        view = ResourceUtils.inflate(R.layout.popupwindow_msg_delete);
        msgText = view.findViewById(R.id.tv_delete_msg);
        deleteText = view.findViewById(R.id.tv_delete);
        cancelText = view.findViewById(R.id.tv_cancel);
        divider = view.findViewById(R.id.line);

        setRootView(view);
    }

    private void initWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDelete is called before dismiss. With a null listener the button only closes
                // the popup.
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap handled by the root view closes the popup only while cancelable is true.
                // The delete and cancel buttons close it either way.
                if (cancelable) {
                    dismiss();
                }
            }
        });
    }

    /**
     * false: taps on the backdrop or outside no longer close the popup; only the buttons do.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // The flag covers taps on the inflated root, and setOutsideTouchable covers touches
        // outside the window, so both change together.
        setOutsideTouchable(cancelable);
    }

    public void setMsg(String text) {
        msgText.setText(text);
    }

    public void setMsgVisible(boolean flag) {
        // The divider is shown and hidden together with the message, so hiding the message never
        // leaves a lone divider.
        if (flag) {
            msgText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    public void setDeleteText(String text) {
        deleteText.setText(text);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public interface DeleteConfirmListener {
        void onDelete();
    }
}
