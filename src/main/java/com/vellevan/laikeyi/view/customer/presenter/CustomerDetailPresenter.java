/*
 * Drives the customer detail screen by building one list that starts with a customer-info row and
 * a history-title row, followed by pages of product visit records from the last six months. start
 * loads the profile and the first page; loadMore and refresh change pageNumber before calling
 * loadVisitHistory, and the reply handler reads that same field to decide whether to clear old
 * records. customerUserId must be set before start, because both requests send it. The remaining
 * methods each send one action and report the outcome through a view callback or a toast.
 */
package com.vellevan.laikeyi.view.customer.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.customer.bean.CustomerDetailBean;
import com.vellevan.laikeyi.view.customer.contract.CustomerDetailView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailPresenter implements BasePresenter {

    private CustomerDetailView view;
    private List<CustomerDetailBean> items = new ArrayList<>();
    /**
     * These header rows are created once by initHeaderItems and then stay in items, so the history
     * rows can be cleared around them.
     */
    private CustomerDetailBean infoItem, historyTitleItem;
    /**
     * pageNumber is 1-based and shared by the request and its reply handler, so the handler sees
     * any change made after the request was sent.
     */
    private int pageNumber = 1;
    /**
     * loadVisitHistory caches companyId here, so loadMore and start can reuse the resolved value;
     * 0 means it has not been resolved yet.
     */
    private int companyId;
    /**
     * customerUserId is set from outside. It is passed to the profile request by start and sent
     * with every visit-history request.
     */
    public int customerUserId = 0;

    public CustomerDetailPresenter(CustomerDetailView view) {
        this.view = view;

    }

    @Override
    public void start() {
        // companyId is still 0 on the first call, so loadVisitHistory takes it from the cached
        // user.
        loadCustomerInfo(customerUserId);
        // pageNumber is reset before the history request so that the request asks for page 1 and
        // its reply drops any previous history rows.
        pageNumber = 1;
        loadVisitHistory(companyId);
    }

    // Adds the info and history-title items once, ahead of the visit records
    public void initHeaderItems() {
        // On the first call infoItem is null and the list holds no null, so both rows are added at
        // indices 0 and 1. Every later call finds infoItem and adds nothing.
        if (!items.contains(infoItem)) {
            infoItem = new CustomerDetailBean();
            infoItem.setItemType(CustomerDetailBean.CUSTOMER_INFO);
            historyTitleItem = new CustomerDetailBean();
            historyTitleItem.setItemType(CustomerDetailBean.CUSTOMER_HISTORY_TITLE);
            items.add(infoItem);
            items.add(historyTitleItem);
        }
    }

    public void loadCustomerInfo(int userId) {
        initHeaderItems();
        RequestParameter parameter = new RequestParameter();
        // The id is sent as text, so 42 becomes "42".
        parameter.userId = "" + userId;
        ApiClient.getInstance().request("user/customer/getCustomerInfo.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            CustomerBean user = JSON.parseObject(result, CustomerBean.class);
                            // Index 0 is infoItem, because initHeaderItems ran before any history
                            // row could be added.
                            items.get(0).setUserBean(user);
                            view.showCustomerDetail(items, user);
                        } else if ("100006".equals(code)) {
                            // This code only shows a toast; the list and the view stay unchanged.
                            ToastUtils.show("客户信息不存在");
                        }
                    }
                });
    }


    public void loadMore() {
        // Any page above 1 is appended in the reply without clearing the earlier rows.
        pageNumber = pageNumber + 1;
        loadVisitHistory(companyId);
    }

    public void loadVisitHistory(int companyId) {
        // A 0 companyId is replaced by the cached user's compId. If there is no cached user, 0 is
        // sent as "0".
        if (companyId == 0 && UserInfoCache.getInstance().getUserBean() != null) {
            companyId = UserInfoCache.getInstance().getUserBean().getCompId();
        }
        // The value is stored after it has been resolved, so later calls that pass the field do
        // not need the cache again.
        this.companyId = companyId;
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.operationSet = "2";
        requestParameter.companyId = "" + companyId;
        requestParameter.currentPage = pageNumber;
        // The page size of 20 must match the "< 20" end-of-data check in the reply.
        requestParameter.pageSize = 20;
        // The query covers the six months up to today.
        requestParameter.queryStartTime = DateUtil.sixMonthsAgo();
        requestParameter.queryEndTime = DateUtil.today();
        requestParameter.customUserId = "" + customerUserId;
        ApiClient.getInstance().request("statistics/loadProdVisitProdList.do", JSON.toJSONString(requestParameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        // Loading is hidden on every reply, whatever the code.
                        view.hideLoading();
                        if (pageNumber == 1) {
                            // On page 1 only, old history rows are removed while the two header
                            // rows are kept. i-- re-checks the index after the shift: for [info,
                            // title, h, h], removing index 2 moves i back to 1, and the next pass
                            // checks index 2 again.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getItemType() == CustomerDetailBean.CUSTOMER_HISTORY) {
                                    items.remove(i);
                                    i--;
                                }
                            }
                            // Returning here on page 1 skips the onDataLoaded call at the end. On
                            // later pages this code reaches that branch instead.
                            if ("100006".equals(code)) {
                                view.initBaseViews();
                                return;
                            }
                        }
                        if ("0".equals(code)) {
                            List<StatisticProdBean> prods = JSON.parseArray(result, StatisticProdBean.class);
                            // An empty page does not refresh the view, but it still counts as the
                            // last page below, since 0 < 20.
                            if (prods.size() > 0) {
                                for (int i = 0; i < prods.size(); i++) {
                                    CustomerDetailBean itemBean = new CustomerDetailBean();
                                    itemBean.setItemType(CustomerDetailBean.CUSTOMER_HISTORY);
                                    itemBean.setProdVisitRecordBean(prods.get(i));
                                    items.add(itemBean);
                                }
                                view.showDetail(items);
                            }
                            // A short page marks the end. With 20 rows onDataLoaded is not called,
                            // so loadMore can follow; with 7 rows it is called.
                            if (prods.size() < 20) {
                                view.onDataLoaded();
                            }
                        } else if ("100006".equals(code)) {
                            view.onDataLoaded();
                        }
                    }
                });
    }

    //取关
    public void cancelFollow(int customerUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.customerUserId = "" + customerUserId;
        ApiClient.getInstance().request("user/contact/updateCustomerType.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            view.showError();
                        } else {
                            // A code other than 0 shows the server message only when it is
                            // non-empty; otherwise the reply is silent.
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                });
    }

    //删除
    public void deleteCustomer(int customerUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.customerUserId = "" + customerUserId;
        // Status "0" is sent together with the customer id. Any reply code other than 0 is
        // ignored.
        parameter.status = "0";
        // This request is not composed with the view lifecycle, unlike cancelFollow.
        ApiClient.getInstance().request("user/contact/updateCustomerStatus.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            view.showLoading();
                        }
                    }
                });
    }

    public void updateReadStatus(String custRelId) {
        RequestParameter parameter = new RequestParameter();
        parameter.custRelId = custRelId;
        ApiClient.getInstance().request("user/contact/updateCustReadStatusByAccountId.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {

                        }
                    }
                });
    }

    /**
     * customerType is final so that the reply handler passes the same value to showMessage.
     */
    public void addCustomer(int isCustomerUserId, final String customerType) {
        RequestParameter parameter = new RequestParameter();
        parameter.customerUserId = "" + isCustomerUserId;
        parameter.customerType = customerType;
        ApiClient.getInstance().request("user/contact/addCustomer.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            view.showMessage(customerType);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                });
    }

    public void addToBlackList(String custId) {
        RequestParameter parameter = new RequestParameter();
        parameter.custId = custId;
        // blackList "1" is sent with the given custId; the result goes to showEmpty on success or
        // to the server message otherwise.
        parameter.blackList = "1";
        ApiClient.getInstance().request("user/contact/updateBlackList.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            view.showEmpty();
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                });
    }

    /**
     * The callback runs only when code is 0 and permissionStatus is 1. A denial or a failed
     * request produces no callback at all.
     */
    public void checkPermission(int checkPermissionCode, final PermissionChecker.PermissionCallback callback) {
        RequestParameter parameter = new RequestParameter();
        parameter.permissionCode = checkPermissionCode;
        ApiClient.getInstance().request("common/Permission/checkPermission.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        if (code.equals("0")) {
                            JSONObject obj = JSON.parseObject(result);
                            Integer status = obj.getInteger("permissionStatus");
                            String explainUrl = obj.getString("explainUrl");
                            //status 1=授权通过
                            if (status.intValue() == 1 && callback != null) {
                                callback.onGranted();
                            }
                        }
                    }
                });

    }

    /**
     * Only the visit history is reloaded from page 1; the customer profile is not requested again.
     */
    public void refresh(int companyId) {
        pageNumber = 1;
        loadVisitHistory(companyId);
    }
}
