/*
 * Callbacks for a blacklist screen: after reload and after entries are removed.
 */
package com.vellevan.laikeyi.view.book.contract;

import com.pelvalia.android.wxtlib.base.BaseListView;

/**
 * 黑名单视图层自定义接口
 */
public interface BlackListView extends BaseListView {

    void onRefresh();

    void onBlackListUpdated();
}
