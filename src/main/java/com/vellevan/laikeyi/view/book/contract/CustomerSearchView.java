/*
 * List view contract for customer search, told when a customer is added.
 */
package com.vellevan.laikeyi.view.book.contract;

import com.pelvalia.android.wxtlib.base.BaseListView;

public interface CustomerSearchView extends BaseListView {

    void onCustomerAdded();
}
