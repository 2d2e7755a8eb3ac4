/*
 * Loads one order's details from the server and keeps the results for the order-detail screen.
 * loadOrderDetail posts orderId, parses the reply into orderDetail and refills the shared products
 * and notes lists before telling the view to redraw. Sending a note, confirming delivery and both
 * reload methods all end in loadOrderDetail, and noteSent carries whether the last action was a
 * sent note through to view.setNoteSent. orderId must be set before any load, and openImChat needs
 * a loaded orderDetail. Every request is tied to the view's lifecycle through bindToLifecycle.
 */
package com.vellevan.laikeyi.view.order.orderdetail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.JsonUtils;
import com.vellevan.laikeyi.view.order.orderdetail.bean.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter implements BasePresenter {
    private final OrderDetailView view;

    /**
     * Null until a reply parses into an order, and set back to null when a later reply cannot be
     * parsed.
     */
    public OrderDetail orderDetail;
    /**
     * Reported to the view after each successful load. Only reloadWithNote sets it true, while
     * confirmDelivery and a direct loadOrderDetail keep whatever value it already had.
     */
    private boolean noteSent = false;

    /**
     * These list objects are never replaced, only cleared and refilled, so anything holding the
     * same references sees each reload's contents.
     */
    public List<OrderDetail.ProductsBean> products = new ArrayList<>();
    public List<OrderDetail.OrderNotesBean> notes = new ArrayList<>();
    public String orderId;

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * On success the base views are reset first, then the order is reloaded with noteSent set to
     * true; a failed send hides the loading indicator and shows the server's message.
     */
    public void sendNote(String content) {
        // content is posted as the request body unchanged, whereas the other calls serialize a
        // RequestParameter.
        ApiClient.getInstance().postOrder("order/NoteService/saveCommonNote.do", content).compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                // The server signals success with the string code "0".
                if (code.equals("0")) {
                    view.clearNoteInput();
                    reloadWithNote();
                } else {
                    view.hideLoading();
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Clears the note flag so the next successful load reports no sent note.
     */
    public void reloadWithoutNote() {
        noteSent = false;
        loadOrderDetail();
    }

    public void confirmDelivery(String id) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.orderId = id;
        // A non-zero code is ignored here and no message is shown; on success the order is
        // reloaded to show its new state.
        ApiClient.getInstance().postOrder("order/orderRefundService/confirmRefundDelivery.do", JSON.toJSONString(requestParameter)).compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                if (code.equals("0")) {
                    loadOrderDetail();
                }
            }
        });
    }

    public void reloadWithNote() {
        noteSent = true;
        loadOrderDetail();
    }

    public void loadOrderDetail() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.orderId = orderId;
        requestParameter.calledBy = "company";
        ApiClient.getInstance().postOrder("order/transOrder/loadOrderDetailsByOrderId.do", JSON.toJSONString(requestParameter)).compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                // The indicator is hidden before anything else, whatever the response code, so it
                // does not stay up when the reply carries no order.
                view.hideLoading();

                // Both lists are cleared before parsing, so a reply that yields no order leaves
                // them empty.
                notes.clear();
                products.clear();

                orderDetail = JSON.parseObject(data, OrderDetail.class);
                if (orderDetail != null) {

                    // This runs on every successful load, so each reload posts the read status
                    // again.
                    markEventRead();

                    products.addAll(orderDetail.getProducts());
                    if (products != null) {
                        view.refreshProducts();
                    }

                    // Notes from the two server lists are merged in this order, notesList entries
                    // first and then orderNotes.
                    if (orderDetail.getNotesList() != null) {
                        notes.addAll(orderDetail.getNotesList());
                    }

                    if (orderDetail.getOrderNotes() != null) {
                        notes.addAll(orderDetail.getOrderNotes());
                    }

                    if (notes != null) {
                        view.setNoteSent(noteSent);
                    }
                    view.showOrderDetail(orderDetail);
                } else {
                    // With no parsed order, the now-empty product list is redrawn and the note
                    // flag is reported as false.
                    view.refreshProducts();
                    view.setNoteSent(false);
                }
            }
        });
    }

    // Marks the reminder for this order as read; the result is ignored
    private void markEventRead() {
        RequestParameter p = new RequestParameter();
        p.remindType = "10000";
        p.id = orderId;
        ApiClient.getInstance().postOrder("order/event/saveReadStatus.do", JSON.toJSONString(p)).compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {

            }
        });
    }

    public void openImChat() {
        // Nothing happens before an order has been loaded.
        if (orderDetail != null) {
            RequestParameter parameter = new RequestParameter();
            // Concatenating with an empty string turns the purchasing user's id into text for the
            // request.
            parameter.packageOwnerId = "" + orderDetail.getPurchaseUserId();
            parameter.userTy = 1;

            ApiClient.getInstance().post("CompInfoSearchService/loadUserImIdInfos.do", JSON.toJSONString(parameter)).compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
                @Override
                public void onResponse(String code, String message, String data) {
                    // A missing or empty imUserId in the reply counts as failure and shows a fixed
                    // toast instead of opening a chat.
                    String imId = JsonUtils.getString(data, "imUserId");
                    if (!TextUtils.isEmpty(imId)) {
                        view.openChat(imId);
                    } else {
                        ToastUtils.show("打开会话失败");
                    }
                }
            });
        }
    }
}
