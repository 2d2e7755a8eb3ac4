package com.vellevan.laikeyi.widget;

import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.BaseLoadMoreView;
import com.vellevan.laikeyi.R;

/**
 * 加载更多：只有加载中与加载失败，全部加载完后底部行消失 (不显示“没有更多”)。
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.wxtlib_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.wxtlib_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.wxtlib_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
