package com.vellevan.laikeyi.view.home.view;

import com.vellevan.laikeyi.update.AppUpdater;

/**
 * 实现版本升级的回调
 */
final class HomeUpdateListener implements AppUpdater.UpdateListener {
    /**
     * Kept so later callbacks can reach the object that created this listener.
     */
    private final HomeActivity$2 outer;

    HomeUpdateListener(HomeActivity$2 outer) {
        this.outer = outer;

    }

}
