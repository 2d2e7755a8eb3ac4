/*
 * Loads the paged visitor list across all products from statistics/loadProdVisitCustomerList.do,
 * filtered by date range, operationSet and an optional sort rule, and lets the user add a visitor
 * as a customer. The setters only store values; reloadFirstPage or loadNextPage builds the request
 * from them and the current page. Page one replaces the held visitorData, and later pages append
 * their customer list and overwrite its totals. The whole merged bean goes to showVisitorStatistic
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
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticVisitorDetailView;

/**
 * 统计页面访客详情（全部商品）
 */

public class VisitorStatPresenter implements BasePresenter {
    private StatisticVisitorDetailView view;
    private StatisticVisitorBean visitorData;

    private String queryStartTime;
    private String queryEndTime;
    private int currentPage = 1;
    /**
     * -1 keeps orderRule out of the request; any value of 0 or more is sent.
     */
    private int orderRule = -1;

    /**
     * Defaults to "2"; a new value is used from the next list request on.
     */
    private String operationSet = "2";

    public VisitorStatPresenter(StatisticVisitorDetailView view) {
        this.view = view;

        // Both bounds default to today, so the first load covers a single day unless setQueryRange
        // runs before start.
        queryStartTime = DateUtil.today();
        queryEndTime = DateUtil.today();
    }

    private void loadVisitorList() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.companyId = UserInfoCache.getInstance().getUserBean().getCompId() + "";
        requestParameter.currentPage = currentPage;
        requestParameter.pageSize = 20;
        requestParameter.operationSet = operationSet;
        requestParameter.queryStartTime = queryStartTime;
        requestParameter.queryEndTime = queryEndTime;
        if (orderRule >= 0) {
            requestParameter.orderRule = orderRule;
        }
        ApiClient.getInstance().post("statistics/loadProdVisitCustomerList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        // Runs before the result code is checked, so loading ends on any response.
                        view.hideLoading();
                        if (result.equals("0")) {
                            StatisticVisitorBean visitors = JSON.parseObject(data, StatisticVisitorBean.class);
                            // currentPage is read when the response arrives, so a reload or
                            // next-page call made in between decides whether this response
                            // replaces or extends the data.
                            if (currentPage == 1) {
                                if (visitors == null || visitors.getCustAccessList() == null || visitors.getCustAccessList().size() == 0) {
                                    view.showEmpty();
                                }
                                visitorData = visitors;
                            } else {
                                if (visitorData != null && visitorData.getCustAccessList() != null
                                        && visitors != null && visitors.getCustAccessList() != null) {
                                    // Totals follow the newest page while rows accumulate: 20 rows
                                    // followed by a page of 8 leave 28 rows with page two's
                                    // totals.
                                    visitorData.setAnonymousAccessNum(visitors.getAnonymousAccessNum());
                                    visitorData.setCustTotalAccessNum(visitors.getCustTotalAccessNum());
                                    visitorData.getCustAccessList().addAll(visitors.getCustAccessList());
                                }
                            }
                            // If page one parsed to null, visitorData is null here and the view
                            // receives null.
                            view.showVisitorStatistic(visitorData);
                            // An empty or missing list on any page, page one included, calls
                            // clearData after the data is shown.
                            if (visitors == null || visitors.getCustAccessList() == null || visitors.getCustAccessList().size() == 0) {
                                view.clearData();
                            }
                        } else if (result.equals("100006")) {
                            // For "100006" only page one shows the empty state and a null
                            // statistic, while clearData runs for every page.
                            if (currentPage == 1) {
                                view.showEmpty();
                                view.showVisitorStatistic(null);
                            }
                            view.clearData();
                        }
                    }
                });
    }

    @Override
    public void start() {
        reloadFirstPage();
    }

    public void setOrderRule(int orderRule) {
        this.orderRule = orderRule;
    }

    /**
     * Posts customerType "0" for the visitor; success only reports position back through
     * showVisitorCount without reloading, and a failure shows errMsg as a toast when it is
     * non-empty.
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

    public void setQueryRange(String queryStartTime, String queryEndTime) {
        this.queryStartTime = queryStartTime;
        this.queryEndTime = queryEndTime;
    }


    public void reloadFirstPage() {
        currentPage = 1;
        loadVisitorList();
    }

    /**
     * Increments before requesting, so repeated calls made before earlier pages return ask for
     * consecutive pages.
     */
    public void loadNextPage() {
        currentPage++;
        loadVisitorList();
    }
}
