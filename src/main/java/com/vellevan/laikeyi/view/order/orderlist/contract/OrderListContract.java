package com.vellevan.laikeyi.view.order.orderlist.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface OrderListContract extends BaseView {
    /**
     * Called after the presenter has appended a page of orders, so the view can refresh from
     * getOrders().
     */
    void showList();

    /** Called when a page comes back short, so paging stops. */
    void onLoadComplete();
}
