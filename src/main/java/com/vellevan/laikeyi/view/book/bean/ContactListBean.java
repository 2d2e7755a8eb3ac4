/*
 * Serializable holder for two PersonBean lists, a contact list and a key-customer list; each
 * getter hands back the reference last set, and both stay null until set.
 */
package com.vellevan.laikeyi.view.book.bean;

import java.io.Serializable;
import java.util.List;

public class ContactListBean implements Serializable {

    private List<PersonBean> contactList;

    private List<PersonBean> keyCustomer;


    public List<PersonBean> getContactList() {
        return contactList;
    }

    public List<PersonBean> getKeyCustomer() {
        return keyCustomer;
    }

    public void setContactList(List<PersonBean> contactList) {
        this.contactList = contactList;
    }

    public void setKeyCustomer(List<PersonBean> keyCustomer) {
        this.keyCustomer = keyCustomer;
    }
}
