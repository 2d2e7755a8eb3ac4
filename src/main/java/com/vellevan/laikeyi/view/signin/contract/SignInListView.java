package com.vellevan.laikeyi.view.signin.contract;

/**
 * 签到列表 (今日、记录、管理) 的页面接口：筛选页的回调加上分页结束。
 */
public interface SignInListView extends SignInFilterView {

    /**
     * 没有更多数据
     */
    void onLoadMoreFinished();
}
