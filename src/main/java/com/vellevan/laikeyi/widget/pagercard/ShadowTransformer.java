/*
 * Scales pager cards while the user swipes, using CardPageSource to look up the card views. The
 * constructor registers it as the pager's scroll listener, and it works out the swipe direction
 * from the change in offset between callbacks. transformPage does nothing, so all scaling is done
 * in onPageScrolled and only while scaleEnabled is true.
 */
package com.vellevan.laikeyi.widget.pagercard;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardPageSource pageSource;
    private boolean scaleEnabled;
    /**
     * Offset from the previous scroll callback; comparing against it shows the swipe direction.
     */
    private float lastOffset;

    public ShadowTransformer(ViewPager viewPager, CardPageSource pageSource) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.pageSource = pageSource;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realCurrentPosition;
            int nextPosition;
            float realOffset;

            // Example: offset falls from 0.6 to 0.4, so this is a leftward swipe; current becomes
            // position+1, next becomes position, and realOffset = 1 - 0.4 = 0.6.
            boolean goingLeft = lastOffset > positionOffset;

            if (goingLeft) {
                realCurrentPosition = position + 1;
                nextPosition = position;
                realOffset = 1 - positionOffset;
            } else {
                nextPosition = position + 1;
                realCurrentPosition = position;
                realOffset = positionOffset;
            }

            // On the last page position+1 is past the end, so the method returns; this early
            // return also leaves lastOffset unchanged.
            if (nextPosition > pageSource.getCount() - 1 || realCurrentPosition > pageSource.getCount() - 1) {
                return;
            }

            // the outgoing card shrinks from 1.1 to 1.0 while the incoming one grows from 1.0 to 1.1
            ViewGroup currentCard = pageSource.getPageView(realCurrentPosition);
            if (currentCard != null && scaleEnabled) {
                // Example: at realOffset 0.25 the current card scales to 1.075 and the next card
                // to 1.025.
                currentCard.setScaleX((float) (1.0 + (1 - realOffset) * 0.1));
                currentCard.setScaleY((float) (1.0 + (1 - realOffset) * 0.1));
            }

            ViewGroup nextCard = pageSource.getPageView(nextPosition);
            if (nextCard != null && scaleEnabled) {
                nextCard.setScaleX((float) (1.0 + realOffset * 0.1));
                nextCard.setScaleY((float) (1.0 + realOffset * 0.1));
            }

            lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
