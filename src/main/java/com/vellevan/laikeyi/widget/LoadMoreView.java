package com.vellevan.laikeyi.widget;

import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.BaseLoadMoreView;
import com.vellevan.laikeyi.R;

/**
 * 列表底部加载更多：加载中、加载失败 (点击重试)、没有更多数据。
 */
public class LoadMoreView extends BaseLoadMoreView {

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
        return R.id.wxtlib_load_more_end;
    }
}
