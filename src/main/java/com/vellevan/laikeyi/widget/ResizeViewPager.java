/*
 * A ViewPager whose height follows the selected page. A page-change listener stores the selected
 * position and requests layout. onMeasure then measures the child at that index with unlimited
 * height and passes its height, raised to the minimum from setMineHeight, to ViewPager as an exact
 * height.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度可以自适应的ViewPager
 */

public class ResizeViewPager extends ViewPager {
    private int measuredHeight;
    /**
     * Zero until setMineHeight is called, so by default there is no floor.
     */
    private int minHeight;
    private int position;
    private Map<Integer,Integer> heightMap = new HashMap<>();

    public ResizeViewPager(Context context) {
        this(context, null);
    }

    public ResizeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                // The pager takes the height of the page now shown.
                position = selected;
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // position follows the selected page; with no child there the last measuredHeight is
        // reused.
        if (getChildCount() > position) {
            View child = getChildAt(position);
            // UNSPECIFIED lets the child report its full content height instead of the pager's.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            measuredHeight = height;
        }

        if (measuredHeight < minHeight)
            measuredHeight = minHeight;

        heightMap.put(position,measuredHeight);

        LogUtils.debug("measure" + measuredHeight);
        // Forcing EXACTLY makes ViewPager and its pages use the computed height, whatever the
        // parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    public void setMineHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}
