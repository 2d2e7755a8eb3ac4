/*
 * Load-more footer that differs from its parent only in the end-state view id returned below.
 */
package com.vellevan.laikeyi.widget;

import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.SimpleLoadMoreView;

/**
 * 加载更多：只有加载中与加载失败，全部加载完后底部行消失 (不显示“没有更多”)。
 */
public class CustomLoadMoreView extends SimpleLoadMoreView {

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
