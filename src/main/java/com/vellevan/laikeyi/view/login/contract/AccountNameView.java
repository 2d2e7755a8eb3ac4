/*
 * onAccountExists fires when the account-name check returns code 0.
 */
package com.vellevan.laikeyi.view.login.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface AccountNameView extends BaseView {
    void onAccountExists();
}
