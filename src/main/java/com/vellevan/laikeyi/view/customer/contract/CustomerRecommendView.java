/*
 * Callbacks for the recommended-customer screen: show the list, set up base views, and signal that
 * loading has finished.
 */
package com.vellevan.laikeyi.view.customer.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.book.bean.PersonBean;

import java.util.List;

public interface CustomerRecommendView extends BaseView {
    void showRecommendList(List<PersonBean> data);

    void initBaseViews();

    void onDataLoaded();
}
