/*
 * Update callback for HomeActivity: onlyShowToast opens the system settings screen for allowing
 * unknown app sources, with 10022 as the result request code.
 */
package com.vellevan.laikeyi.view.home.view;

import android.content.Intent;
import android.provider.Settings;

import com.vellevan.laikeyi.update.AppUpdater;

/**
 * 实现版本升级的回调
 */
final class HomeUpdateListener implements AppUpdater.UpdateListener {
    private final HomeActivity outer;

    HomeUpdateListener(HomeActivity outer) {
        this.outer = outer;

    }

    @Override
    public void onlyShowToast() {
        outer.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 10022);
    }
}
