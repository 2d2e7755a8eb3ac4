/*
 * View callbacks to show loading and to set up the base views.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MineProfileView extends BaseView {

    void showLoading();

    void initBaseViews();

}
