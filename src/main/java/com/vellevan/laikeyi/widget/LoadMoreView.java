package com.vellevan.laikeyi.widget;

import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.SimpleLoadMoreView;

/**
 * 列表底部加载更多：加载中、加载失败 (点击重试)、没有更多数据。
 */
public class LoadMoreView extends SimpleLoadMoreView {
}
