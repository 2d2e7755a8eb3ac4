/*
 * A ViewPager that adds no behavior; both constructors pass straight through, and the attrs one is
 * the form layout inflation calls.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 与 TabHost 配合使用的 ViewPager (见各 *ViewPagerAdapter)。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
