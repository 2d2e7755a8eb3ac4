/*
 * Extends ListView with a load-more footer and asks its listener for the next page when scrolling
 * stops with the last position, the footer included, on screen. A load runs from the moment
 * loading is set until finishLoading clears it. In between, onInterceptTouchEvent claims every
 * touch so rows receive none. Only showFooter and hideFooter change the footer, and no load starts
 * while it is absent.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vellevan.laikeyi.R;

/**
 * 自动加载更多的ListView <br/>
 * 示例：<br/>
 * 
 * <pre>
 * <code>
 * listView.setAutoLoadListener(new AutoLoadListener() {
 * 	&#064;Override
 * 	public void onLoadMore() {
 * 		// demo 1秒后加载完成
 * 		new Handler().postDelayed(new Runnable() {
 * 			&#064;Override
 * 			public void run() {
 * 				listView.finishLoading();	
 * 			}
 * 		}, 1000);
 * 	}
 * });
 * 
 * // 让listView隐藏不能加载更多
 * listView.hideFooter();
 * </code>
 * </pre>
 */
public class AutoLoadSwipeListView extends ListView implements AbsListView.OnScrollListener {
	private LinearLayout footerView;
	private AutoLoadListener loadMoreListener;
	private boolean loading;

	public AutoLoadSwipeListView(Context context) {
		super(context);
		init(context);
	}

	public AutoLoadSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoLoadSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.load_more_footer, null);
		footerView = (LinearLayout) view.findViewById(R.id.gridview_footerview);
		addFooterView(footerView);

		// Registers itself so the idle state reaches onScrollStateChanged; setting another scroll
		// listener from outside would stop automatic loading.
		setOnScrollListener(this);

		hideFooter();
	}

	/**
	 * 显示底部自动加载
	 */
	public void showFooter() {
		if (!hasFooter()) {
			addFooterView(footerView);
		}
	}

	/**
	 * 隐藏底部
	 */
	public void hideFooter() {
		if (hasFooter()) {
			removeFooterView(footerView);
		}
	}

	/**
	 * 是否有底部
	 * 
	 * @return
	 */
	public boolean hasFooter() {
		// Counts a footer only when the adapter has been wrapped in HeaderViewListAdapter, which
		// needs setAdapter to have run.
		return getAdapter() instanceof HeaderViewListAdapter
				&& getFooterViewsCount() > 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loadMoreListener != null && hasFooter()) {
			// With 20 items plus footer, getCount is 21 and the check needs last visible position
			// 20, the footer itself.
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
				// From here until finishLoading, onInterceptTouchEvent also takes every touch from
				// the rows.
				loading = true;
				loadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
       // Intercepted events arrive here, so the list itself still handles them and can scroll
       // while loading.
       return  super.onTouchEvent(ev);

    }

    /**
	 * 加载完成
	 */
	public void finishLoading() {
		// Leaves the footer attached, so the next idle scroll at the end can start another load
		// right away.
		loading = false;
	}

	/**
	 * 设置自动加载监听器
	 * 
	 * @param listener
	 */
	public void setAutoLoadListener(AutoLoadListener listener) {
		this.loadMoreListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While loading, every touch is taken from the child rows, so items cannot be clicked
		// until finishLoading. Otherwise ListView's own interception applies.
		if (loading){
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
