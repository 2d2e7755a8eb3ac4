package com.vellevan.laikeyi.view.remind.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * Callbacks OfficialMsgPresenter uses to update the official message list screen.
 */
public interface OfficialMsgView extends BaseView {
    void notifyListChanged();

    void onDeleteSuccess();

    void hideLoading();

    void onLoadMoreEnd();
}
