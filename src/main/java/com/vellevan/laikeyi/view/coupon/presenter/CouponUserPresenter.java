/*
 * Pages through the users who claimed one coupon, 20 at a time, and lets the screen add one of
 * them as a customer. refresh starts at page 1 and loadMore asks for the next page; setCouponId
 * has to come first because both send the stored id. Each page is kept twice, in a stored
 * CouponUserBean and in userList, which getUserList exposes. The view's showCustomers receives
 * only the page just loaded.
 */
package com.vellevan.laikeyi.view.coupon.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.coupon.bean.CouponUserBean;
import com.vellevan.laikeyi.view.coupon.contract.CustomerListView;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.ArrayList;
import java.util.List;

public class CouponUserPresenter implements BasePresenter {
    private CustomerListView view;
    private String couponId;
    private CouponUserBean couponUserBean;
    /**
     * Zero until refresh or loadMore sets it; the callback reads it when the response arrives.
     */
    private int pageIndex;
    /**
     * Rows accumulated across pages, cleared when page 1 returns code 0, and returned as the same
     * list by getUserList.
     */
    private List<StatisticVisitorBean.CustAccessListBean> userList = new ArrayList<>();

    public CouponUserPresenter(CustomerListView view) {
        this.view = view;
    }

    @Override
    public void start() {
        refresh();
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void refresh() {
        pageIndex = 1;
        loadUsers(couponId);
    }

    public void loadMore() {
        pageIndex++;
        loadUsers(couponId);
    }

    public void loadUsers(String couponId) {
        RequestParameter parameter = new RequestParameter();
        parameter.couponId = couponId;
        parameter.currentPage = pageIndex;
        parameter.pageSize = 20;
        ApiClient.getInstance().post("order/CouponService/getCouponUserListByCouponId.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            CouponUserBean couponUserBean = JSON.parseObject(contentInfo, CouponUserBean.class);
                            // The first page becomes the stored bean, and later pages are
                            // appended to its list below;
                            // userList, which the screen shows, takes each page once and starts
                            // again on the first page.
                            if (pageIndex == 1) {
                                CouponUserPresenter.this.couponUserBean = couponUserBean;
                                userList.clear();
                            }
                            if (CouponUserPresenter.this.couponUserBean != null &&
                                    CouponUserPresenter.this.couponUserBean.getUserList() != null &&
                                    couponUserBean.getUserList() != null) {

                                userList.addAll(couponUserBean.getUserList());
                                if (CouponUserPresenter.this.couponUserBean != couponUserBean) {
                                    CouponUserPresenter.this.couponUserBean.getUserList().addAll(couponUserBean.getUserList());
                                }
                            }
                            // Only this page's users go to the view; for example, page 2 passes
                            // its 20 rows while userList then holds 40.
                            view.showCustomers(couponUserBean.getUserList());
                        } else if (resultCode.equalsIgnoreCase("100006")) {
                            if (pageIndex == 1) {
                                view.initBaseViews();
                            } else {
                                view.showNoMore();
                            }
                        } else if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * add customer
     */
    public void addCustomer(int position, String customerUserId) {
        // Sends the user id with customer type "0"; the position is not sent and is only echoed
        // back in onCustomerAdded.
        RequestParameter parameter = new RequestParameter();
        parameter.customerUserId = customerUserId;
        parameter.customerType = "0";
        ApiClient.getInstance().post("user/contact/addCustomer.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        // No loading indicator is hidden here; on failure, a non-empty server
                        // message is shown as a toast and the view gets no callback.
                        if (resultCode.equals("0")) {
                            view.onCustomerAdded(position);
                        } else {
                            if (!TextUtils.isEmpty(resultMessage)) {
                                ToastUtils.show(resultMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so callers see later pages being appended and the list
     * being cleared on page 1.
     */
    public List<StatisticVisitorBean.CustAccessListBean> getUserList() {
        return userList;
    }
}
