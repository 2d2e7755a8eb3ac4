/*
 * Pages through a company's enquiry list for an EnquiryListView and keeps the loaded items in one
 * list that getEnquiries exposes. reload resets to page 1, and loadNextPage raises the page before
 * calling loadList. loadList builds the request from the cached company id, the time range and any
 * filter given through setTimeRange and setFilter. A first page replaces the held list and later
 * pages are appended, so the view reads the same list object after every load. The setters only
 * take effect on the next reload or loadNextPage, and the item actions report back through view
 * callbacks without touching the list.
 */
package com.vellevan.laikeyi.view.enquiry.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryListView;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EnquiryListPresenter implements BasePresenter {

    /**
     * Page index sent as currentPage, with 1 as the first page; the callback reads it again to
     * choose between replacing the list and appending to it.
     */
    private Integer currentPage = 1;

    /**
     * Both bounds default to DateUtil.today() as evaluated when the presenter is built, until
     * setTimeRange replaces them.
     */
    private String endTime = DateUtil.today();

    private String startTime = DateUtil.today();

    private List<EnquiryBean> enquiries = new ArrayList<>();

    private EnquiryListView view;

    /**
     * Null means no filter, and then none of the flag fields is set on the request.
     */
    private EnquiryFilterPopupWindow.FilterResult filter;

    public EnquiryListPresenter(EnquiryListView view) {
        this.view = view;
    }

    public void refresh() {
        reload();
    }

    /**
     * tabIndex is final so the callback can hand it to onTabSelected once the call returns; the
     * response code is not read.
     */
    public void addToPool(int inquiryId, final int tabIndex) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        ApiClient.getInstance().request("product/ProductInquiryService/addProductInquirPool.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFinished();
                        view.onTabSelected(tabIndex);
                    }
                });
    }

    public void setFilter(EnquiryFilterPopupWindow.FilterResult filter) {
        this.filter = filter;
    }

    public void setTimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void reload() {
        currentPage = 1;
        loadList();
    }

    private void loadList() {
        RequestParameter parameter = new RequestParameter();
        // Expects UserInfoCache to hold a user bean, since a null one would throw here; the id is
        // turned into a string by concatenation.
        parameter.companyId = "" + UserInfoCache.getInstance().getUserBean().getCompId();
        parameter.currentPage = currentPage;
        // Every list request uses a fixed page size of 20 and sourceFlag 2.
        parameter.pageSize = 20;
        parameter.sourceFlag = 2;
        parameter.startTime = startTime;
        parameter.endTime = endTime;
        // Only non-empty filter values are copied, so an empty or null value leaves that request
        // field as RequestParameter left it.
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.urgent)) {
                parameter.urgenFlag = filter.urgent;
            }
            if (!TextUtils.isEmpty(filter.validInPeriod)) {
                parameter.overdueFlag = filter.validInPeriod;
            }
            if (!TextUtils.isEmpty(filter.replied)) {
                parameter.replayFlag = filter.replied;
            }
        }
        ApiClient.getInstance().request("product/ProductInquiryService/getProductInquiryList.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // onLoadFinished is called first for every response code, before any
                        // branching.
                        view.onLoadFinished();
                        if (code.equalsIgnoreCase("0")) {
                            List<EnquiryBean> list = JSON.parseArray(data, EnquiryBean.class);
                            // A first page replaces the held items; later pages are added after
                            // what is already there.
                            if (currentPage == 1) {
                                enquiries.clear();
                            }
                            // On page 1 an empty result shows the empty state, while on a later
                            // page only the base views are rebuilt and the earlier pages stay in
                            // the list.
                            if (list == null || list.size() == 0) {
                                if (currentPage == 1) {
                                    enquiries.clear();
                                    view.showEmpty();
                                } else {
                                    view.initBaseViews();
                                }
                            } else {
                                enquiries.addAll(list);
                                view.hideLoading();
                            }
                        } else if (code.equalsIgnoreCase("100006")) {
                            if (currentPage == 1) {
                                enquiries.clear();
                                view.showEmpty();
                            } else {
                                view.initBaseViews();
                            }
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * position is final so the callback can pass it to onItemRemoved; the held enquiries list
     * itself is not changed here.
     */
    public void ignoreInquiry(int inquiryId, final int position) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        ApiClient.getInstance().request("product/ProductInquiryService/updateInquirIgnoreStatus.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFinished();
                        view.onItemRemoved(position);
                    }
                });
    }

    /**
     * The page is raised before the request and lowered again if that page fails; it stays raised
     * if the page comes back empty.
     */
    public void loadNextPage() {
        currentPage++;
        loadList();
    }

    /**
     * Sends a RequestParameter with no fields set and only calls onLoadFinished when the response
     * arrives.
     */
    public void markReady() {
        RequestParameter parameter = new RequestParameter();
        ApiClient.getInstance().request("product/ProductInquiryService/updateInquiryIsReady.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFinished();
                    }
                });
    }

    /**
     * Returns the live list rather than a copy, so callers see later loads and any change they
     * make reaches the presenter.
     */
    public List<EnquiryBean> getEnquiries() {
        return enquiries;
    }

}
