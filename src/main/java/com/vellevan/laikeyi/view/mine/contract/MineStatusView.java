/*
 * View callback that takes a status code and an accompanying reason string.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MineStatusView extends BaseView {


    void showStatus(int status, String reSon);
}
