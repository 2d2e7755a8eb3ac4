/*
 * Keeps one personList for customer search and key customer lists. It is filled by searchCustomers
 * or loadKeyCustomers from different endpoints, and getPersons returns that same object.
 * addCustomer works on a position in the list and, on success, marks the person as a customer,
 * tells the view and posts a StatusEvent on the default EventBus.
 */
package com.vellevan.laikeyi.view.book.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.CustomerSearchView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchPresenter implements BasePresenter {

    public CustomerSearchView view;
    private List<PersonBean> personList = new ArrayList<>();

    public CustomerSearchPresenter(CustomerSearchView v) {
        view = v;
    }

    @Override
    public void detachView() {

    }

    public void addCustomer(final int position) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.customerUserId = personList.get(position).getUserId() + "";
        requestParameter.customerType = "0";
        ApiClient.getInstance().post("user/contact/addCustomer.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                if (code.equals("0")) {
                    // Setting isCustomer to 1 lets PersonAdapter, when it shows the add button,
                    // label the row as added once the view redraws it.
                    personList.get(position).setIsCustomer(1);
                    view.onCustomerAdded();
                    EventBus.getDefault().post(new StatusEvent(true));
                } else if (message != null)
                    ToastUtils.show(message);
            }
        });
    }

    public void searchCustomers(final String keyword) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.keyword = keyword;
        ApiClient.getInstance().post("user/contact/searchCustomer.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                // onPostInit and the clear run before the code check, so a failed search empties
                // the list and shows the empty state with a toast naming the keyword.
                view.onPostInit();
                personList.clear();
                if (code.equals("0")) {
                    List<PersonBean> customerList = JSON.parseArray(data, PersonBean.class);
                    personList.addAll(customerList);
                    view.showContent();
                } else {
                    view.showEmpty();
                    ToastUtils.show("没有找到关键字为“" + keyword + "”的客户");
                }
            }
        });
    }

    public void loadKeyCustomers() {
        ApiClient.getInstance().post("user/customer/getKeyCustList.do", "{}")
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                view.onPostInit();
                // Unlike searchCustomers, this clears the list only on success. On failure the old
                // entries stay in personList while the empty state is shown.
                if (code.equals("0")) {
                    personList.clear();
                    List<PersonBean> keyCustomerList = JSON.parseArray(data, PersonBean.class);
                    personList.addAll(keyCustomerList);
                    view.showContent();
                } else
                    view.showEmpty();
            }
        });
    }

    public List<PersonBean> getPersons() {
        return personList;
    }
}
