/*
 * Loads the paged product visit list with operationSet "2" from
 * statistics/loadProdVisitProdList.do, for a date range that defaults to today and an optional
 * sort rule. The setters only store query values; reloadFirstPage starts over at page one and
 * loadNextPage asks for the following page of 20. Page one replaces the held productList, later
 * pages append to it, and the view always gets the held list. Unlike the list for operationSet
 * "1", it hides loading on every response, reports an empty page one through showError, and calls
 * clearProducts whenever any page comes back empty.
 */
package com.vellevan.laikeyi.view.statistic.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticProductDetailView;

import java.util.List;

/**
 * 统计页面商品访问列表（operationSet 为 2）
 */

public class ProdVisitProdTypePresenter implements BasePresenter {
    private StatisticProductDetailView view;
    private List<StatisticProdBean> productList;

    private String queryStartTime;
    private String queryEndTime;
    private int currentPage = 1;
    /**
     * Only sent when non-negative; -1 leaves orderRule out of the request.
     */
    private int orderRule = -1;

    public ProdVisitProdTypePresenter(StatisticProductDetailView view) {
        this.view = view;

        queryStartTime = DateUtil.today();
        queryEndTime = DateUtil.today();
    }

    private void loadProdList() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.companyId = UserInfoCache.getInstance().getUserBean().getCompId() + "";
        requestParameter.currentPage = currentPage;
        requestParameter.pageSize = 20;
        requestParameter.operationSet = "2";
        requestParameter.queryStartTime = queryStartTime;
        requestParameter.queryEndTime = queryEndTime;
        if (orderRule >= 0) {
            requestParameter.orderRule = orderRule;
        }

        ApiClient.getInstance().post("statistics/loadProdVisitProdList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        // Runs for every result code, so the loading state ends even when the code
                        // is neither "0" nor "100006".
                        view.hideLoading();
                        if (result.equals("0")) {
                            List<StatisticProdBean> products = JSON.parseArray(data, StatisticProdBean.class);
                            if (currentPage == 1) {
                                if (products == null || products.size() == 0) {
                                    view.showError();
                                }
                                productList = products;
                            } else {
                                // A later page that returns null adds nothing.
                                if (productList != null && products != null)
                                    productList.addAll(products);
                            }
                            view.showProducts(productList);
                            // Checks the page just received, not the held list, so a second page
                            // with no rows shows the existing rows and then calls clearProducts.
                            if (products == null || products.size() == 0) {
                                view.clearProducts();
                            }
                        } else if (result.equals("100006")) {
                            // Uses the page number captured when this request was built, so a page
                            // change made before the response arrives does not affect which branch
                            // runs.
                            if (requestParameter.currentPage == 1) {
                                view.showError();
                                // Drops the list held from the earlier query.
                                productList = null;
                                view.showProducts(productList);
                            }
                            view.clearProducts();
                        }
                    }
                });
    }

    @Override
    public void start() {
        reloadFirstPage();
    }

    public void setQueryRange(String queryStartTime, String queryEndTime) {
        this.queryStartTime = queryStartTime;
        this.queryEndTime = queryEndTime;
    }

    public void setOrderRule(int orderRule) {
        this.orderRule = orderRule;
    }

    public void reloadFirstPage() {
        currentPage = 1;
        loadProdList();
    }

    public void loadNextPage() {
        currentPage++;
        loadProdList();
    }
}
