/*
 * Screen callbacks for account login: SMS sent, error text, retry, and success.
 */
package com.vellevan.laikeyi.view.login.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface LoginView extends BaseView {
    void initBaseViews();

    void showLoginError(String errorMsg);

    void onRefresh();
    void onLoginSuccess();
}
