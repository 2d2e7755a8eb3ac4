/*
 * Single callback a list calls to request its next page.
 */
package com.vellevan.laikeyi.view;

/**
 * 自动加载更多的回调: 列表滚到底部 (底部加载条可见) 时调用。
 */
public interface AutoLoadListener {

    void onLoadMore();
}
