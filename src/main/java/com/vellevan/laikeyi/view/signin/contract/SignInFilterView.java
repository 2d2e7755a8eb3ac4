/*
 * Callbacks the sign-in filter screen implements on top of list-view behaviour. They cover filter
 * and type lists given as FilterBean items, tab and type selection, refresh and confirmation.
 */
package com.vellevan.laikeyi.view.signin.contract;

import com.pelvalia.android.wxtlib.base.BaseListView;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;

import java.util.List;

public interface SignInFilterView extends BaseListView {
    /**
     * 传入筛选字段Bean
     */
    void showFilterList(List<FilterBean> list);

    /**
     * 选中切换Tab
     */
    void setSelectedTab(int i);

    /**
     * 点击刷新
     */
    void onRefresh();

    /**
     * 重置
     */
    void confirmFilters();

    /**
     * 设置选中即条目
     */
    void setSelectedType(int i);

    void showTypeList(List<FilterBean> mType);
}
