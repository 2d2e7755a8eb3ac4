/*
 * Screen callbacks for password recovery: code sent, or the code was verified.
 */
package com.vellevan.laikeyi.view.login.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface ForgetPasswordView extends BaseView {
    void onCodeSent();

    void initBaseViews();
}
