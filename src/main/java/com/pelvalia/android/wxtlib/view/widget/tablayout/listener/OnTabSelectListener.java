/*
 * Callback contract through which a tab layout reports, by position, which tab a tap landed on.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

/**
 * A tap on a tab: onTabSelect when it becomes the current tab, onTabReselect when it already was.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
