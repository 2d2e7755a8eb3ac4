/*
 * Loads orders page by page from the order-list endpoint and gathers them into one list, which the
 * view reads through getOrders. reload, search and loadNextPage each set currentPage and then call
 * loadOrders. loadOrders sends the page size of 20, the page, the status and any search keyword.
 * Its response handler clears the list on page 1, appends the results, and tells the view whether
 * the list is empty, showing, or complete. confirmRefund posts separately and reloads from page 1
 * on success. Every request is tied to the view's lifecycle through compose.
 */
package com.vellevan.laikeyi.view.order.orderlist.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.order.orderlist.bean.OrderListBean;
import com.vellevan.laikeyi.view.order.orderlist.contract.OrderListContract;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements BasePresenter {
    public OrderListContract view;
    /**
     * The same list object is kept for the presenter's whole life. It is cleared and refilled in
     * place, so a holder of getOrders' result sees every update.
     */
    private List<OrderListBean> orders;
    /**
     * Pages are counted from 1, and page 1 is the trigger for clearing the list.
     */
    private int currentPage = 1;
    /**
     * Holds the status last passed to loadOrders, which reload and loadNextPage reuse.
     */
    private String status;
    /**
     * Only search sets the keyword, and once set it stays for later reloads and next pages.
     */
    private String keyword;

    public OrderListPresenter(OrderListContract view) {
        this.view = view;
        orders = new ArrayList<>();
    }

    @Override
    public void detachView() {

    }

    public void loadOrders(String status) {
        this.status = status;
        RequestParameter req = new RequestParameter();
        req.pageSize = 20;
        req.currentPage = currentPage;
        // Both branches send the parameter as the status, because this.status was assigned to it
        // just above. The keyword branch also adds searchName.
        if (TextUtils.isEmpty(keyword)) {
            req.status = this.status;
        } else {
            req.status = status;
            req.searchName = keyword;
        }
        ApiClient.getInstance().post("order/transOrder/loadOrderList.do", JSON.toJSONString(req))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String obj) {
                        view.hideLoading();
                        if (currentPage == 1) {
                            orders.clear();
                            // On page 1 any non-"0" code, including "100006", leaves the list empty;
                            // on later pages a failure only rolls the page back.
                            if (!code.equals("0")) {
                                view.showEmpty();
                                return;
                            }
                        }
                        if (code.equals("0")) {
                            // obj is parsed as a JSON array of OrderListBean.
                            List<OrderListBean> temp = JSON.parseArray(obj, OrderListBean.class);
                            if (temp.size() > 0) {
                                orders.addAll(temp);
                                view.showList();
                            } else if (currentPage == 1) {
                                view.showEmpty();
                            }
                            // a short page means there is nothing more to load
                            if(temp.size() < 20) {
                                view.onLoadComplete();
                            }
                        } else if (!code.equals("100006")) {
                            currentPage--;
                        }

                    }
                });
    }

    /**
     * Starts again from page 1 with the last status; any search keyword is kept.
     */
    public void reload() {
        currentPage = 1;
        loadOrders(status);
    }

    /**
     * A search always uses the status "all" from page 1, and that status then becomes the one
     * reload and paging reuse.
     */
    public void search(String word) {
        this.keyword = word;
        currentPage = 1;
        loadOrders("all");
    }

    public void loadNextPage() {
        // The page is advanced before the request, and is rolled back if it fails.
        this.currentPage++;
        loadOrders(this.status);
    }

    /**
     * Only code "0" causes a reload from page 1. Any other code is ignored without telling the
     * view.
     */
    public void confirmRefund(String orderId) {
        RequestParameter req = new RequestParameter();
        req.orderId = orderId;
        ApiClient.getInstance().post("order/orderRefundService/confirmRefundDelivery.do", JSON.toJSONString(req))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String obj) {
                        if (code.equals("0")) {
                            reload();
                        }
                    }
                });
    }

    /**
     * Returns the live list itself, the same object that loadOrders clears and fills.
     */
    public List<OrderListBean> getOrders() {
        return orders;
    }
}
