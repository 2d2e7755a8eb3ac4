/*
 * Success dialog that closes itself 2 seconds after its view is set up, using
 * dismissAllowingStateLoss so that a delayed close after the host saves state does not throw.
 */
package com.vellevan.laikeyi.widget.dialog;

import com.pelvalia.android.wxtlib.view.widget.WxtDialog;
import com.vellevan.laikeyi.R;

public class SignSuccessDialog extends WxtDialog {

    public SignSuccessDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_success;
    }

    @Override
    protected void initView() {
        // Posted on the root view, so the Runnable runs on the main thread after the delay.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 2000);
    }
}
