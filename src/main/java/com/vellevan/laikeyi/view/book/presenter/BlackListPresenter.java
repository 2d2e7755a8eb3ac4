/*
 * Keeps the blacklisted persons in personList in step with the server. loadBlackList fills the
 * list. The two removal methods post an update with blackList 0 and trim the list when the reply
 * code is 0. The view reads the same list through getPersons and is told of changes through
 * onRefresh, onBlackListUpdated, showEmpty and onPostInit.
 */
package com.vellevan.laikeyi.view.book.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.book.bean.ContactListBean;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.BlackListView;

import java.util.ArrayList;
import java.util.List;

public class BlackListPresenter implements BasePresenter {

    public BlackListView view;
    private List<PersonBean> personList = new ArrayList<>();

    public BlackListPresenter(BlackListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    private void requestBlackList() {
        RequestParameter requestParameter = new RequestParameter();
        // isBlack is set to 1 here, where ContactsPresenter and ContactSearchPresenter send 0.
        requestParameter.isBlack = 1;
        ApiClient.getInstance().post("user/contact/getContactList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                if (code.equals("0")) {
                    ContactListBean contactListBean = JSON.parseObject(data, ContactListBean.class);
                    // Key customers and plain contacts are merged into one list. The list is
                    // cleared first, so reloading replaces the old entries.
                    personList.clear();
                    personList.addAll(contactListBean.getKeyCustomer());
                    personList.addAll(contactListBean.getContactList());
                    view.onRefresh();
                } else
                    view.showEmpty();
                // Runs after either branch, success or not.
                view.onPostInit();
            }
        });
    }

    public void removeFromBlackList(final int position) {
        RequestParameter requestParameter = new RequestParameter();
        final PersonBean person = personList.get(position);
        // The entry is identified by its custRelId, turned into a string.
        requestParameter.custId = person.getCustRelId() + "";
        requestParameter.blackList = "0";
        ApiClient.getInstance().post("user/contact/updateBlackList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                // On any other code, the list and the view are left unchanged.
                if (code.equals("0")) {
                    // The person itself is removed, whatever its position when the reply comes.
                    personList.remove(person);
                    view.onBlackListUpdated();
                }
            }
        });
    }

    public void loadBlackList() {
        requestBlackList();
    }

    public void removeAllFromBlackList() {
        // Builds ",a,b" and drops the first comma, giving "a,b". An empty list sends no request.
        if (personList.isEmpty()) {
            view.onPostInit();
            return;
        }
        String custIds = "";
        for (PersonBean person : personList)
            custIds += ("," + person.getCustRelId());
        RequestParameter requestParameter = new RequestParameter();
        // The early return above means custIds is never empty here, so substring(1) cannot go out
        // of range.
        requestParameter.custId = custIds.substring(1, custIds.length());
        requestParameter.blackList = "0";
        ApiClient.getInstance().post("user/contact/updateBlackList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                // onPostInit runs before the code check, so it is called on failure too. Only on
                // success is the list emptied and the empty state shown.
                view.onPostInit();
                if (code.equals("0")) {
                    personList.clear();
                    view.onBlackListUpdated();
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so the removals above change what the caller holds.
     */
    public List<PersonBean> getPersons() {
        return personList;
    }
}
