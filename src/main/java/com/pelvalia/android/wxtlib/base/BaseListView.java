/*
 * List-page view contract whose two added hooks default to doing nothing.
 */
package com.pelvalia.android.wxtlib.base;

/**
 * 列表页面：加载与分页的回调。
 */
public interface BaseListView extends BaseView {

    default void onPostInit() {
    }

    default void showContent() {
    }
}
