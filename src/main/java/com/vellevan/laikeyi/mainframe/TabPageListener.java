/*
 * Single-method callback that receives the tag of the newly selected tab.
 */
package com.vellevan.laikeyi.mainframe;

/**
 * TabHost + ViewPager 页面切换的回调; tag 为选中页对应 tab 的 tag。
 */
public interface TabPageListener {

    void onPageChanged(String tag);
}
