/*
 * Searches contacts with an optional type filter and keyword. setTypeId and setKeyword store the
 * inputs, and loadResults builds the request from them and fills resultList. getResults hands out
 * that same list object.
 */
package com.vellevan.laikeyi.view.book.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.book.bean.ContactListBean;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.ContactSearchView;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchPresenter implements BasePresenter {

    private String typeId;
    private String keyword;

    public ContactSearchView view;

    public ContactSearchPresenter(ContactSearchView view) {
        this.view = view;
    }

    private List<PersonBean> resultList = new ArrayList<>();

    @Override
    public void detachView() {

    }

    public List<PersonBean> getResults() {
        return resultList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadResults() {
        RequestParameter requestParameter = new RequestParameter();
        // Two typeId values set only isCustomer: "9999997" sets it to 1 and "9999998" sets it to
        // 0. Any other non-empty id sets typeId and isBlack 0, and an empty or null id adds no
        // filter.
        if (!TextUtils.isEmpty(typeId)) {
            if (typeId.equals("9999997"))
                requestParameter.isCustomer = "1";
            else if (typeId.equals("9999998"))
                requestParameter.isCustomer = "0";
            else {
                requestParameter.typeId = typeId;
                requestParameter.isBlack = 0;
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            requestParameter.keyword = "" + keyword;
        }
        ApiClient.getInstance().post("user/contact/getContactList.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                // resultList is cleared on every reply, so a failed search leaves it empty rather
                // than holding old results.
                view.onPostInit();
                resultList.clear();
                if (code.equals("0")) {
                    ContactListBean contactListBean = JSON.parseObject(data, ContactListBean.class);
                    // Only the contactList part is used; key customers in the reply are not added.
                    resultList.addAll(contactListBean.getContactList());
                    view.showContent();
                } else {
                    // Code 100006 with a non-empty keyword shows a toast naming it; other failure
                    // codes only leave the list empty.
                    if (code.equals("100006") && !TextUtils.isEmpty(keyword))
                        ToastUtils.show("没有找到关键字为“" + keyword + "”的客户");
                }
            }
        });
    }


}
