/*
 * Presenter contract whose start and detachView hooks default to doing nothing.
 */
package com.pelvalia.android.wxtlib.base;

/**
 * 所有 Presenter 的基础接口；页面销毁时调用 detachView。
 */
public interface BasePresenter {

    default void start() {
    }

    default void detachView() {
    }
}
