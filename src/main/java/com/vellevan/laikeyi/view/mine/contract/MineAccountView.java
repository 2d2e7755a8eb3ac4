/*
 * View callbacks for a message, a result with a message, or an empty state.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MineAccountView extends BaseView {


    void showMessage(String message);

    void showResult(String result, String message);

    void showEmpty();

}
