/*
 * View contract where only bindToLifecycle must be implemented; the loading and empty callbacks
 * default to no-ops.
 */
package com.pelvalia.android.wxtlib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 所有页面接口的基础：请求随页面生命周期结束，加载完成与空数据的回调。
 */
public interface BaseView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    default void hideLoading() {
    }

    default void showEmpty() {
    }
}
