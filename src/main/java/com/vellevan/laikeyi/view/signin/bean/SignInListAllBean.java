/*
 * One page of sign-in results: the entries in listContent, plus totalCount, which is stored
 * separately from the list's size.
 */
package com.vellevan.laikeyi.view.signin.bean;

import java.util.List;

public class SignInListAllBean {

    private int totalCount;
    private List<SignInListBean> listContent;

    public List<SignInListBean> getListContent() {
        return listContent;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setListContent(List<SignInListBean> listContent) {
        this.listContent = listContent;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
