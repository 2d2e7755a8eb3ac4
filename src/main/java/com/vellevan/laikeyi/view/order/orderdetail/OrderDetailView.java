/*
 * Callbacks the order-detail presenter uses to redraw the order, its products and notes, clear
 * note input and open a chat.
 */
package com.vellevan.laikeyi.view.order.orderdetail;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.order.orderdetail.bean.OrderDetail;

public interface OrderDetailView extends BaseView {

    void showOrderDetail(OrderDetail detail);

    void refreshProducts();

    void setNoteSent(boolean b);

    void clearNoteInput();

    void openChat(String imUserId);
}
