/*
 * Pages through the enquiry pool for an EnquiryManageView, using the same scheme as the list
 * presenter but against the pool endpoint. reload and loadNextPage set currentPage and call
 * loadPool. loadPool sends the company id, the time range and the non-empty filter flags, then
 * replaces or appends to the held enquiries list. Every pool response, as well as the ignore and
 * remove-all responses, first calls view.onLoadFailed. removeAll clears the local list whenever
 * the server answers and then calls onRefreshComplete.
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
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryManageView;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EnquiryPoolPresenter implements BasePresenter {

    /**
     * Null means no filter flags are sent with the pool request.
     */
    private EnquiryFilterPopupWindow.FilterResult filter;

    /**
     * 1 is the first page; the callback reads it to choose between replacing the list and
     * appending to it.
     */
    private Integer currentPage = 1;

    private String startTime = DateUtil.today();

    private String endTime = DateUtil.today();

    private List<EnquiryBean> enquiries = new ArrayList<>();

    private EnquiryManageView view;

    public EnquiryPoolPresenter(EnquiryManageView view) {
        this.view = view;
    }

    public void refresh() {
        reload();
    }

    /**
     * tabIndex is final for use in the callback, which reselects that tab after the response
     * whatever its code.
     */
    public void ignoreInquiry(int inquiryId, final int tabIndex) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        ApiClient.getInstance().request("product/ProductInquiryService/updateInquirIgnoreStatus.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFailed();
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
        loadPool();
    }

    /**
     * Incremented before loading and rolled back if that page fails; an empty page keeps it.
     */
    public void loadNextPage() {
        currentPage++;
        loadPool();
    }

    private void loadPool() {
        RequestParameter parameter = new RequestParameter();
        // Needs a cached user bean, since a null one would throw here; the company id is sent as a
        // decimal string.
        parameter.companyId = "" + UserInfoCache.getInstance().getUserBean().getCompId();
        parameter.currentPage = currentPage;
        parameter.pageSize = 20;
        parameter.sourceFlag = 2;
        parameter.startTime = startTime;
        parameter.endTime = endTime;
        // Empty or null filter values are skipped, leaving those request fields unset by this
        // method.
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
        ApiClient.getInstance().request("product/ProductInquiryService/getInquiryPoolList.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFailed();
                        if (code.equalsIgnoreCase("0")) {
                            List<EnquiryBean> list = JSON.parseArray(data, EnquiryBean.class);
                            // Page 1 replaces the held list; later pages add to it.
                            if (currentPage == 1) {
                                enquiries.clear();
                            }
                            // An empty page shows the empty state only when it is page 1;
                            // otherwise initBaseViews is called and the list keeps the earlier
                            // pages.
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

    public void removeAll() {
        RequestParameter parameter = new RequestParameter();
        // Only isRemoveAll is set, with the value "0"; no inquiry id or company id is sent.
        parameter.isRemoveAll = "0";
        ApiClient.getInstance().request("product/ProductInquiryService/deleteInquirPool.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        view.onLoadFailed();
                        // The local list is emptied for any response code, before the view is told
                        // the refresh is complete.
                        enquiries.clear();
                        view.onRefreshComplete();
                    }
                });
    }

    /**
     * Returns the live list shared with the caller, which reload, loadNextPage and removeAll
     * change in place.
     */
    public List<EnquiryBean> getEnquiries() {
        return enquiries;
    }
}
