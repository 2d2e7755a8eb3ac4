/*
 * View contract for the contacts screen, called once a contact load ends.
 */
package com.vellevan.laikeyi.view.book.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * 通讯录视图层自定义接口
 */
public interface ContactsView extends BaseView {

    void onPostInit();
}
