/*
 * Pages through the company's coupons, either the valid or the invalid set depending on listType,
 * 20 per request. refresh restarts at page 1 and loadMore moves to the next page, and both
 * dispatch on listType, so a value other than 0 or 1 sends nothing. Responses merge into one
 * stored CouponShell whose whole coupon list is handed to the view, so the view receives
 * everything loaded so far.
 */
package com.vellevan.laikeyi.view.coupon.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.coupon.bean.CouponShell;
import com.vellevan.laikeyi.view.coupon.contract.CouponListView;

public class CouponListPresenter implements BasePresenter {
    private CouponListView view;
    /**
     * Defaults to the valid list, so start shows valid coupons unless setListType is called before
     * it.
     */
    private int listType = 1; //0:优惠券上线失效  1：未过期，未失效的
    /**
     * Coupons accumulated across pages; it is written only from the response callbacks.
     */
    private CouponShell shell;
    /**
     * One-based page number sent as currentPage; the callbacks read it again when the response
     * arrives to decide between replacing and appending.
     */
    private int pageIndex = 1;

    public CouponListPresenter(CouponListView view) {
        this.view = view;
    }

    @Override
    public void start() {
        refresh();
    }

    /**
     * Does not reload; refresh must be called afterwards to fetch the chosen set from page 1.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void refresh() {
        pageIndex = 1;
        switch (listType) {
            case 0:
                loadInvalidCoupons();
                break;
            case 1:
                loadValidCoupons();
                break;
            default:
                break;
        }
    }

    public void loadMore() {
        // The page number advances before the request is sent and stays advanced whatever the
        // result.
        pageIndex++;
        switch (listType) {
            case 0:
                loadInvalidCoupons();
                break;
            case 1:
                loadValidCoupons();
                break;
            default:
                break;
        }
    }

    public void loadValidCoupons() {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = 20;
        parameter.currentPage = pageIndex;
        ApiClient.getInstance().post("order/CouponService/getValidCouponListForCompany.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            CouponShell shell = JSON.parseObject(contentInfo, CouponShell.class);
                            // Page 1 replaces the stored shell and later pages append to its
                            // coupon list. If no first page has arrived, the page that arrives
                            // is stored in its place.
                            if (pageIndex == 1 || CouponListPresenter.this.shell == null) {
                                CouponListPresenter.this.shell = shell;
                            } else {
                                if (CouponListPresenter.this.shell != null
                                        && CouponListPresenter.this.shell.getCouponList() != null
                                        && shell.getCouponList() != null)
                                    CouponListPresenter.this.shell.getCouponList().addAll(shell.getCouponList());
                            }
                            // The view gets the stored list rather than just this page; for
                            // example, after pages 1 and 2 of 20 coupons each, it receives all 40.
                            view.showCoupons(CouponListPresenter.this.shell.getCouponList());
                        } else if (resultCode.equalsIgnoreCase("100006")) {
                            if (pageIndex == 1) {
                                view.showEmpty();
                            } else {
                                view.showNoMore();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadValidCoupons against the invalid-coupon endpoint, sharing pageIndex and the
     * stored shell, so switching listType needs a refresh to start the shell over.
     */
    public void loadInvalidCoupons() {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = 20;
        parameter.currentPage = pageIndex;
        ApiClient.getInstance().post("order/CouponService/getInValidCouponListForCompany.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            CouponShell shell = JSON.parseObject(contentInfo, CouponShell.class);
                            if (pageIndex == 1 || CouponListPresenter.this.shell == null) {
                                CouponListPresenter.this.shell = shell;
                            } else {
                                if (CouponListPresenter.this.shell != null
                                        && CouponListPresenter.this.shell.getCouponList() != null
                                        && shell.getCouponList() != null)
                                    CouponListPresenter.this.shell.getCouponList().addAll(shell.getCouponList());
                            }
                            view.showCoupons(CouponListPresenter.this.shell.getCouponList());
                        } else if (resultCode.equalsIgnoreCase("100006")) {
                            if (pageIndex == 1) {
                                view.showEmpty();
                            } else {
                                view.showNoMore();
                            }
                        }
                    }
                });
    }
}
