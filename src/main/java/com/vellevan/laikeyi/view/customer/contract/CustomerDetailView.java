/*
 * Callbacks a presenter uses to drive the customer detail screen: the detail rows and customer,
 * loading, error and empty states, messages, base-view setup, and load completion.
 */
package com.vellevan.laikeyi.view.customer.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.customer.bean.CustomerDetailBean;

import java.util.List;

public interface CustomerDetailView extends BaseView {
    void showCustomerDetail(List<CustomerDetailBean> beanList, CustomerBean bean);
    void showLoading();
    void showError();
    void showEmpty();

    void showMessage(String msg);

    void showDetail(List<CustomerDetailBean> data);

    void initBaseViews();

    void onDataLoaded();
}
