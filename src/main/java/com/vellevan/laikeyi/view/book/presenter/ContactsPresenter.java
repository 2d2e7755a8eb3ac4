/*
 * Loads contacts and turns them into lettered groups for a sectioned list, plus an array of index
 * letters. loadContacts sends the request, with isBlack 0 when setExcludeBlack(true) was called
 * first. On code 0, the reply's key customers become the first group and the contact list is cut
 * into groups by groupPersonByLetter, which shares currentLetter and bookList with the callback.
 */
package com.vellevan.laikeyi.view.book.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.book.bean.BookListBean;
import com.vellevan.laikeyi.view.book.bean.ContactListBean;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.ContactsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录视图层Presenter，用于处理业务逻辑
 */
public class ContactsPresenter implements BasePresenter {

    private ContactsView view;
    private boolean excludeBlack;
    private List<BookListBean> bookList = new ArrayList<>();
    private String currentLetter = "";
    /**
     * Null until the first successful load. A failed load keeps the previous groups and letters.
     */
    private String[] categories;

    public ContactsPresenter(ContactsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void setExcludeBlack(boolean excludeBlack) {
        this.excludeBlack = excludeBlack;
    }

    public void loadContacts() {
        requestContacts();
    }

    private void requestContacts() {
        // Without the black filter an empty JSON object is sent, so no filter fields reach the
        // server.
        String params = "{}";
        if (excludeBlack) {
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.isBlack = 0;
            params = JSON.toJSONString(requestParameter);
        }
        ApiClient.getInstance().post("user/contact/getContactList.do", params)
                .compose(view.bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResult(String code, String message, String data) {
                if (code.equals("0")) {
                    ContactListBean contactListBean = JSON.parseObject(data, ContactListBean.class);
                    bookList.clear();
                    currentLetter = "";
                    List<String> letters = new ArrayList<>();
                    if (contactListBean.getKeyCustomer().size() > 0) {
                        BookListBean bookListBean = new BookListBean();
                        bookListBean.setLetter("意向客户");
                        List<PersonBean> persons = new ArrayList<>();
                        persons.addAll(contactListBean.getKeyCustomer());
                        bookListBean.setPersons(persons);
                        // bookList and currentLetter are reset at the start of each successful
                        // load, so groups of the last load are not kept.
                        bookList.add(bookListBean);
                        // The group heading is the text set above, while the index shows this
                        // symbol.
                        letters.add("※");
                    }

                    if (contactListBean.getContactList().size() > 0) {
                        List<PersonBean> personList = new ArrayList<>();
                        // Groups are runs of neighbouring persons with the same first letter, so a
                        // letter that comes back later starts a new group and is added to letters
                        // again. Example: for A1, A2, B1, letters gets A and then B. A1 opens
                        // group A, A2 joins it, and B1 closes A with two persons and opens B.
                        for (PersonBean person : contactListBean.getContactList()) {
                            if (!currentLetter.equals(person.getFirstLetter())) {
                                if (!TextUtils.isEmpty(person.getFirstLetter()))
                                    letters.add(person.getFirstLetter());
                            }
                            personList = groupPersonByLetter(personList, person);
                        }
                        // The null call closes the last open run, here B with one person, since no
                        // later person is left to close it.
                        groupPersonByLetter(personList, null);
                    }

                    // toArray fills the exactly sized array, giving one entry per letters item in
                    // the same order.
                    String[] temp = new String[letters.size()];
                    categories = letters.toArray(temp);
                }
                // Called whether or not the code was 0.
                view.onPostInit();
            }
        });
    }

    private List<PersonBean> groupPersonByLetter(List<PersonBean> personList, PersonBean person) {
        // A match extends the current run. Anything else, including the closing null, first saves
        // the run if there is one.
        if (person != null && person.getFirstLetter().equals(currentLetter)) {
            personList.add(person);
        } else {
            if (!TextUtils.isEmpty(currentLetter) &&
                    personList.size() > 0) {
                BookListBean bookListBean = new BookListBean();
                bookListBean.setLetter(currentLetter);
                // The run is copied because the caller keeps reusing and clearing the working list
                // for the next letter.
                List<PersonBean> persons = new ArrayList<>();
                persons.addAll(personList);
                bookListBean.setPersons(persons);
                bookList.add(bookListBean);
            }
            if (person != null) {
                currentLetter = person.getFirstLetter();
                personList.clear();
                personList.add(person);
            }
        }
        return personList;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public String[] getCategories() {
        return categories;
    }
}
