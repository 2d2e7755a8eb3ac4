/*
 * Loads the key-customer list into persons and lets the user follow one of them. loadKeyCustomers
 * replaces the list's contents and tells the view through onDataLoaded, and the view then reads
 * the same list through getPersons. followPerson sends an add-customer request with type "0" for
 * the chosen person and, on success, removes that person and shows the shortened list again.
 */
package com.vellevan.laikeyi.view.customer.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.customer.contract.CustomerRecommendView;

import java.util.ArrayList;
import java.util.List;

public class KeyCustomerPresenter implements BasePresenter {

    public CustomerRecommendView view;
    /**
     * getPersons hands out this same list instance, so the view always sees the presenter's
     * current contents.
     */
    private List<PersonBean> persons = new ArrayList<>();

    public KeyCustomerPresenter(CustomerRecommendView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadKeyCustomers();
    }

    /**
     * index is a position in persons and must be valid when the call is made. The person at that
     * index is kept for when the reply arrives.
     */
    public void followPerson(final int index) {
        RequestParameter parameter = new RequestParameter();
        final PersonBean person = persons.get(index);
        parameter.customerUserId = "" + person.getUserId();
        // Type "0" goes to the same endpoint that CustomerDetailPresenter.addCustomer uses.
        parameter.customerType = "0";
        ApiClient.getInstance().request("user/contact/addCustomer.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        // Loading is hidden on every reply, whatever the code.
                        view.hideLoading();
                        if (code.equals("0")) {
                            // On success the followed person itself is removed, whatever its
                            // current position in the list.
                            persons.remove(person);
                            view.showRecommendList(persons);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                });
    }

    public void loadKeyCustomers() {
        // The request sends an empty JSON object as its body.
        ApiClient.getInstance().request("user/customer/getKeyCustList.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String result) {
                        view.hideLoading();
                        if (code.equals("0")) {
                            // The list is cleared before adding, so a reload replaces the old
                            // entries rather than appending to them.
                            persons.clear();
                            List<PersonBean> list = JSON.parseArray(result, PersonBean.class);
                            persons.addAll(list);
                            // No list is passed here; the view reads it through getPersons.
                            view.onDataLoaded();
                        } else {
                            // On failure persons keeps whatever it held before.
                            view.initBaseViews();
                        }
                    }
                });
    }

    public List<PersonBean> getPersons() {
        return persons;
    }
}
