/*
 * Screen callbacks for visitor login: list loaded, retry, and sign-in complete.
 */
package com.vellevan.laikeyi.view.login.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface ExperienceLoginView extends BaseView {
    void initBaseViews();
    void onRefresh();
    void onLoginSuccess();
}
