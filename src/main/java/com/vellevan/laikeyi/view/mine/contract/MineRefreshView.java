/*
 * View with a single callback that asks it to retry.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MineRefreshView extends BaseView {
    void onRetry();
}
