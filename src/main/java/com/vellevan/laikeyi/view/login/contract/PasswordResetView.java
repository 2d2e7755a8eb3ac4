/*
 * The single callback the reset presenter fires when the server returns code 0.
 */
package com.vellevan.laikeyi.view.login.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface PasswordResetView extends BaseView {
    void onPasswordReset();
}
