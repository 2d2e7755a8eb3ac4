/*
 * Gives ShadowTransformer page views by position and the page count.
 */
package com.vellevan.laikeyi.widget.pagercard;

import android.view.ViewGroup;

public interface CardPageSource {
    ViewGroup getPageView(int position);
    int getCount();
}
