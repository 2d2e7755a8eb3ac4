/*
 * View callbacks for a VIP count or an empty state.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MineSelectionView extends BaseView {

    void showVipCount(int count);

    void showEmpty();
}
