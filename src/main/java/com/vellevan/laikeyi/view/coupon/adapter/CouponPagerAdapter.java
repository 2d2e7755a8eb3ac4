/*
 * Supplies a fixed list of fragments to a ViewPager, one page per list entry, and gives the tabs
 * fixed titles by position.
 */
package com.vellevan.laikeyi.view.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as the reference passed in, so the page count and each page come straight from this
     * list.
     */
    private final List<Fragment> fragments;

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 each get their own title; any other position reuses the position 0
        // title, so a third fragment would share the first tab's label.
        String title = null;
        switch (position) {
            case 0:
                title = "发放中";
                break;
            case 1:
                title = "已失效";
                break;
            default:
                title = "发放中";
                break;
        }
        return title;
    }
}
