/*
 * Loading dialog that shows a description taken from the "des" argument, with no dimming behind
 * it. Back dismissal is enabled unless the "KEY_LOADING_BACK" argument is false, and dismiss
 * always uses dismissAllowingStateLoss.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvalia.android.wxtlib.view.widget.WxtDialog;
import com.vellevan.laikeyi.R;

public class CustomLoadingDialog extends WxtDialog {

    private String description;
    @BindView(R.id.tv_loading_des)
    TextView mTextDes;

    /**
     * true when the argument is absent, matching the default passed to getBoolean.
     */
    private boolean backAllowed = true;

    @Override
    protected int getLayoutId() {
        return R.layout.loading_dialog;
    }

    /**
     * 设置进度说明文字
     */
    public void setDescription(String description) {
        this.description = description;
        // mTextDes is bound only in initView, so call this only after the dialog's view exists.
        mTextDes.setText(this.description);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // ButterKnife.bind must run before this, or mTextDes is still null.
        description = getArguments().getString("des");
        mTextDes.setText(description);
        backAllowed= getArguments().getBoolean("KEY_LOADING_BACK", true);
        setCancelable(false);
        if(backAllowed) {
            enableBackDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Avoids the exception a normal dismiss throws after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so changing the dim amount here takes effect for
        // the shown window.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }
}
