/*
 * Adds nothing beyond BaseView; HomeRefreshPresenter uses it for lifecycle binding.
 */
package com.vellevan.laikeyi.view.home.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface HomeBaseView extends BaseView {
}
