/*
 * Two-button confirmation dialog built on WxtDialog. newInstance stores the message and button
 * labels in arguments; initView copies them into the layout and wires each button to call the
 * listener and then dismiss. setListener must be called before either button can be tapped. Cancel
 * is disabled, and back handling is left to the base class's enableBackDismiss.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.widget.WxtDialog;
import com.vellevan.laikeyi.R;

@SuppressLint("ValidFragment")
public class ConfirmDialog extends WxtDialog {
    /**
     * Exactly one of the two methods is called, by whichever button is tapped.
     */
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * The bundle keys "line", "cancel" and "confirm" must match those read in initView; a null
     * label keeps the layout's default text.
     */
    public static ConfirmDialog newInstance(String line,
                                            String buttonCancel, String buttonConfirm) {

        ConfirmDialog fragment = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("line", line);
        args.putString("cancel", buttonCancel);
        args.putString("confirm", buttonConfirm);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only as a field, not in arguments, so set it on each instance you show.
     */
    private ConfirmListener listener;
    @Override
    protected int getLayoutId() {
        return R.layout.view_confirm_dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        String line = getArguments().getString("line");
        String cancel = getArguments().getString("cancel");
        String confirm = getArguments().getString("confirm");
        TextView tvLine = rootView.findViewById(R.id.tv_line1);

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);

        tvLine.setText(line);
        // A null label leaves the text defined in the layout.
        if (cancel != null) {
            tvCancel.setText(cancel);
        }
        if (confirm != null) {
            tvConfirm.setText(confirm);
        }

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismissal, and it must not be null here.
                listener.onCancel();
                dismiss();
            }
        });

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dismiss();
            }
        });

        // setCancelable(false) comes first, after which the base class's back handling is enabled.
        setCancelable(false);
        enableBackDismiss();
    }

    @Override
    public void dismiss() {
        // Only delegates to the base class's dismiss.
        super.dismiss();
    }

}
