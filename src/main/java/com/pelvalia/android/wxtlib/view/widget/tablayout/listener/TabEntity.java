/*
 * Data contract a tab layout reads to draw each tab's label and choose between its selected and
 * unselected icon.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * One tab of a CommonTabLayout: its title and, optionally, its icons (0 for none).
 */
public interface TabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
