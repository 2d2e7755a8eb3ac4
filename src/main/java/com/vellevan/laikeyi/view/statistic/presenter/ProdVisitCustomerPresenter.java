/*
 * Loads the paged visitor list for one product from statistics/loadProdVisitCustomerList.do and
 * lets the user add a visitor as a customer. setProductId and setOperationSet only store values,
 * and each reload or next-page call builds a fresh request from them plus currentPage, so set them
 * before reloadFirstPage. Page one replaces the held visitorData. Later pages append their
 * customer list to it and overwrite its two access totals. The merged list is pushed to the view
 * after every successful response.
 */
package com.vellevan.laikeyi.view.statistic.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticVisitorView;

/**
 * 统计页面商品访客详情（单个商品）
 */

public class ProdVisitCustomerPresenter implements BasePresenter {
    private StatisticVisitorView view;
    private StatisticVisitorBean visitorData;
    /**
     * 1-based page number sent with each list request; reloadFirstPage resets it to 1 and
     * loadNextPage increments it before sending.
     */
    private int currentPage = 1;
    private String productId;

    /**
     * Sent as operationSet on each list request; it defaults to "2" and a new value only takes
     * effect on the next load.
     */
    private String operationSet = "2";

    public ProdVisitCustomerPresenter(StatisticVisitorView view) {
        this.view = view;
    }

    private void loadCustomerList() {
        RequestParameter requestParameter = new RequestParameter();
        // The company id is read from the cached user each time a request is built and sent as a
        // string, so a compId of 15 becomes "15".
        requestParameter.companyId = UserInfoCache.getInstance().getUserBean().getCompId() + "";
        requestParameter.currentPage = currentPage;
        requestParameter.pageSize = 20;
        requestParameter.operationSet = operationSet;
        requestParameter.productId = productId;

        ApiClient.getInstance().post("statistics/loadProdVisitCustomerList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        // Loading is hidden for every result code, before the code is checked.
                        view.hideLoading();
                        if (result.equals("0")) {
                            StatisticVisitorBean visitors = JSON.parseObject(data, StatisticVisitorBean.class);
                            // currentPage is read when the response arrives, so it reflects the
                            // most recent reloadFirstPage or loadNextPage call rather than the
                            // page this request asked for.
                            if (currentPage == 1) {
                                if (visitors == null || visitors.getCustAccessList() == null || visitors.getCustAccessList().size() == 0) {
                                    view.initBaseViews();
                                }
                                visitorData = visitors;
                            } else {
                                if (visitorData != null && visitorData.getCustAccessList() != null
                                        && visitors != null && visitors.getCustAccessList() != null) {
                                    // The totals come from the newest page while the list grows:
                                    // after page one with 20 entries and page two with 5, the held
                                    // list has 25 entries and page two's totals.
                                    visitorData.setAnonymousAccessNum(visitors.getAnonymousAccessNum());
                                    visitorData.setCustTotalAccessNum(visitors.getCustTotalAccessNum());
                                    visitorData.getCustAccessList().addAll(visitors.getCustAccessList());
                                }
                            }
                            // If the first page returned null data, visitorData is null here and
                            // the view is given no list.
                            view.showVisitors(visitorData != null ? visitorData.getCustAccessList() : null);
                            // Any page whose list is null or empty, page one included, also
                            // triggers clearVisitors after the list is shown.
                            if (visitors == null || visitors.getCustAccessList() == null || visitors.getCustAccessList().size() == 0) {
                                view.clearVisitors();
                            }
                        } else if (result.equals("100006")) {
                            // On result "100006" page one resets the base views and shows no list,
                            // and clearVisitors runs for any page; other non-zero codes change
                            // nothing beyond hiding the loading state.
                            if (currentPage == 1) {
                                view.initBaseViews();
                                view.showVisitors(null);
                            }
                            view.clearVisitors();
                        }
                    }
                });
    }

    @Override
    public void start() {
        currentPage = 1;
        reloadFirstPage();
    }

    /**
     * Adds the visitor as a customer with customerType "0"; on success position is only passed
     * back to showVisitorCount and the visitor list is not reloaded, and on failure errMsg is
     * shown as a toast when it is non-empty.
     */
    public void addCustomer(final int position, String customerUserId) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.customerUserId = customerUserId;
        requestParameter.customerType = "0";

        ApiClient.getInstance().post("user/contact/addCustomer.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        if (result.equals("0")) {
                            view.showVisitorCount(position);
                        } else {
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(errMsg);
                            }
                        }
                    }
                });
    }

    public void setOperationSet(String operationSet) {
        this.operationSet = operationSet;
    }

    public void reloadFirstPage() {
        currentPage = 1;
        loadCustomerList();
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void loadNextPage() {
        currentPage++;
        loadCustomerList();
    }
}
