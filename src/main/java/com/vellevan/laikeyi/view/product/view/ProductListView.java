package com.vellevan.laikeyi.view.product.view;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * Screen contract for a paged product list, driven by ProductPresenter.
 */
public interface ProductListView extends BaseView {
    void refreshList();
    void showSpecialHeader();
}
