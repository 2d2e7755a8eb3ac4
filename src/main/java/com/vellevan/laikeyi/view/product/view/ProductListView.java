package com.vellevan.laikeyi.view.product.view;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * Screen contract for a paged product list, driven by ProductPresenter (ProductListFragment).
 */
public interface ProductListView extends BaseView {
    void refreshList();
    void showSpecialHeader();
    void loadData();
    void onLoadMoreComplete();
    void showLoadMoreFailed();
    void showNoNetworkView();
}
