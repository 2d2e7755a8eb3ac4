/*
 * Loads one coupon's details and its first page of claiming users from the order service, and can
 * take the coupon off shelf. Each request is bound to the view's lifecycle and hides the loading
 * indicator once onResult runs. It reports to the view only when the result code is "0", and other
 * codes produce no callback. refresh reloads both the coupon and its users for the id stored by
 * setCouponId, so that setter has to be called first.
 */
package com.vellevan.laikeyi.view.coupon.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;
import com.vellevan.laikeyi.view.coupon.bean.CouponUserBean;
import com.vellevan.laikeyi.view.coupon.bean.FuncBean;
import com.vellevan.laikeyi.view.coupon.contract.CouponDetailView;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailPresenter implements BasePresenter {
    private CouponDetailView view;
    /**
     * Used only by refresh; the load and off-shelf methods take their own id argument.
     */
    private String couponId;

    public CouponDetailPresenter(CouponDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Builds four rows for the detail screen: start time formatted by DateUtil, applicable
     * products from the coupon style, issued count and claimed count. A style other than 1 or 2
     * leaves the products value empty.
     */
    private List<FuncBean> buildFuncList(CouponBean couponBean) {
        List<FuncBean> funcBeans = new ArrayList<>();
        funcBeans.add(new FuncBean("上线时间", DateUtil.formatDotDateTime(couponBean.getCouponStartTime())));
        String type = "";
        switch (couponBean.getCouponStyle()) {
            case 1:
                type = "企业全品类（店铺优惠券）";
                break;
            case 2:
                type = "部分产品（商品优惠券)";
                break;
        }
        funcBeans.add(new FuncBean("适用产品", type));
        funcBeans.add(new FuncBean("发放数量", couponBean.getCouponIssueNumber() + ""));
        funcBeans.add(new FuncBean("领取数量", couponBean.getCouponCirculation() + ""));
        return funcBeans;
    }

    public void loadCouponInfo(String couponId) {
        RequestParameter parameter = new RequestParameter();
        parameter.couponId = couponId;
        // On code "0" the content is parsed as a CouponBean, and the bean and its derived rows go
        // to the view in one call.
        ApiClient.getInstance().post("order/CouponService/getCouponInfoById.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            CouponBean couponBean = JSON.parseObject(contentInfo, CouponBean.class);
                            List<FuncBean> funcBeans = buildFuncList(couponBean);
                            view.showCouponInfo(couponBean, funcBeans);
                        }
                    }
                });
    }

    /**
     * The two requests are independent, so their results can arrive in either order, and each one
     * calls hideLoading.
     */
    public void refresh() {
        loadCouponInfo(couponId);
        loadCouponUsers(couponId);
    }

    public void offShelfCoupon(String couponId) {
        RequestParameter parameter = new RequestParameter();
        parameter.couponId = couponId;
        // Success only notifies the view; the coupon details are not reloaded here.
        ApiClient.getInstance().post("order/CouponService/setCouponOffShelf.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            view.onOffShelfSuccess();
                        }
                    }
                });
    }

    public void loadCouponUsers(String couponId) {
        RequestParameter parameter = new RequestParameter();
        parameter.couponId = couponId;
        // Always asks for page 1 with 20 users, and no later pages are requested from this
        // presenter.
        parameter.currentPage = 1;
        parameter.pageSize = 20;
        ApiClient.getInstance().post("order/CouponService/getCouponUserListByCouponId.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String resultMessage, String contentInfo) {
                        view.hideLoading();
                        if (resultCode.equals("0")) {
                            CouponUserBean couponUserBean = JSON.parseObject(contentInfo, CouponUserBean.class);
                            view.showCustomers(couponUserBean.getUserList());
                        }
                    }
                });
    }
}
