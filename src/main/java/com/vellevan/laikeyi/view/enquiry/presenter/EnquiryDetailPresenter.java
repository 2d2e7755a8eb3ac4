/*
 * Presenter for one enquiry's detail screen: it sends fastjson-encoded RequestParameter bodies
 * through ApiClient and hands the results to an EnquiryDetailView. The enquiry id is kept in a
 * field set by setInquiryId, and reload, refresh and markReplied read that field. ignoreInquiry
 * and addToPool take their id as an argument instead. So setInquiryId should come before reload or
 * markReplied, or those send the int default of 0. Every request except markReplied is composed
 * with the view's bindToLifecycle.
 */
package com.vellevan.laikeyi.view.enquiry.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryDetailView;

public class EnquiryDetailPresenter implements BasePresenter {

    /**
     * Shared by loadDetail (through reload) and markReplied; it stays 0 until setInquiryId is
     * called.
     */
    private int inquiryId;

    private EnquiryDetailView view;

    public EnquiryDetailPresenter(EnquiryDetailView view) {
        this.view = view;
    }

    /**
     * refresh only delegates to reload, so both load the stored id rather than taking one.
     */
    public void refresh() {
        reload();
    }

    public void setInquiryId(int id) {
        this.inquiryId = id;
    }

    public void reload() {
        loadDetail(inquiryId);
    }

    private void loadDetail(int id) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = id;
        ApiClient.getInstance().request("product/ProductInquiryService/getProductInquirDetail.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // The response code is not read here: data is parsed into an EnquiryBean
                        // and passed to showEnquiry whatever code came back.
                        view.hideLoading();
                        EnquiryBean enquiry = JSON.parseObject(data, EnquiryBean.class);
                        view.showEnquiry(enquiry);
                    }
                });
    }

    public void addCustomer(int inquiryUserId) {
        RequestParameter parameter = new RequestParameter();
        // Concatenation turns the int into its decimal text, so 42 becomes "42", because this
        // field takes a string.
        parameter.customerUserId = "" + inquiryUserId;
        parameter.customerType = "1";
        ApiClient.getInstance().request("user/contact/addCustomer.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // Only code "0" leads to showAddCustomerData; any other code shows the server
                        // message, and only when that message is not empty.
                        if (code.equals("0")) {
                            view.showAddCustomerData();
                        } else if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    public void markReplied() {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        // Unlike every other request in this class, this one is not composed with the view's
        // bindToLifecycle.
        ApiClient.getInstance().request("product/ProductInquiryService/updateInquirReplyStatus.do",
                JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // the result of this status update is not used
                    }
                });
    }

    public void ignoreInquiry(int inquiryId) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        ApiClient.getInstance().request("product/ProductInquiryService/updateInquirIgnoreStatus.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // Runs for any response code: the loading state is hidden and the base
                        // views are rebuilt.
                        view.hideLoading();
                        view.initBaseViews();
                    }
                });
    }

    public void addToPool(int inquiryId) {
        RequestParameter parameter = new RequestParameter();
        parameter.inquiryId = inquiryId;
        ApiClient.getInstance().request("product/ProductInquiryService/addProductInquirPool.do",
                JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // After the pool call returns, the view is asked to refresh itself through
                        // onRefresh; this presenter does not reload on its own.
                        view.hideLoading();
                        view.onRefresh();
                    }
                });
    }
}
