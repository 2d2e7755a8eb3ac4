/*
 * Wraps a GridView and a footer in a RelativeLayout and listens to the grid's scrolling. When the
 * visible range reaches the last item, canLoadMore is true and no load is running, it sets
 * loading, shows the footer and calls onLoadMore once. finishLoading hides the footer and clears
 * loading so the next request can fire. The same scroll events tell a visibility listener whether
 * item 0's row sits at the grid's top value or has moved off it.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellevan.laikeyi.R;

/**
 * 自动加载更多和检查是否显示的GridView
 * 
 */
public class AutoLoadGridView extends RelativeLayout implements
		AbsListView.OnScrollListener {
	private LinearLayout footerView;
	private GridView gridView;
	private AutoLoadListener loadMoreListener;
	private OnVisibilityChangedListener visibilityListener;

	/**
	 * Guards against repeated onLoadMore calls: set before the callback and cleared only by
	 * finishLoading.
	 */
	private boolean loading;
	// 是否允许加载更多
	private boolean canLoadMore;

	public AutoLoadGridView(Context context) {
		super(context);
		init(context, null);
	}

	public AutoLoadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutoLoadGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.auto_load_gridview, this, true);
		gridView = (GridView) view.findViewById(R.id.gridview_realview);
		gridView.setOnScrollListener(this);

		footerView = (LinearLayout) view.findViewById(R.id.gridview_footerview);
		// The footer starts hidden and is shown by showFooter, which onScroll calls when a load
		// begins.
		hideFooter();
	}

	/**
	 * 内部的GridView
	 * 
	 * @return GridView
	 */
	public GridView getInternalGridView() {
		return gridView;
	}

	/**
	 * 是否在加载中
	 * 
	 * @return
	 */
	public boolean isLoading() {
		return loading;
	}

	/**
	 * 加载完成
	 */
	public void finishLoading() {
		hideFooter();
		loading = false;
	}

	/**
	 * 显示底部自动加载
	 */
	public void showFooter() {
		if (!isFooterShown()) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏底部自动加载
	 */
	public void hideFooter() {
		if (isFooterShown()) {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否正在显示底部footer
	 * 
	 * @return
	 */
	public boolean isFooterShown() {
		return footerView.getVisibility() == VISIBLE;
	}

	/**
	 * 设置自动加载监听器
	 * 
	 * @param listener
	 */
	public void setAutoLoadListener(AutoLoadListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * 设置可见性监听器
	 * 
	 * @param listener
	 */
	public void setCheckVisibleListener(OnVisibilityChangedListener listener) {
		this.visibilityListener = listener;
	}

	/**
	 * 是否还可以继续加载
	 * 
	 * @return 是否还可以继续加载
	 */
	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/**
	 * 设置是否还可以继续加载，如果不再可加载，则不再显示footer
	 * 
	 * @param canLoadMore
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		// Only stores the flag; the footer's visibility is left to showFooter, hideFooter and
		// finishLoading. The flag starts false, so no load is triggered until this is called with
		// true.
		this.canLoadMore = canLoadMore;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (visibilityListener != null) {
			// Child 0 is the first on-screen row, not necessarily item 0; it is null while the
			// grid has no children.
			View c = gridView.getChildAt(0);
			// INVISIBLE needs item 0 first and its row top equal to the grid's own getTop; VISIBLE
			// is sent only while item 0 is still first. Once firstVisibleItem is above 0, neither
			// branch runs and the listener is not called.
			if (firstVisibleItem == 0 && c != null
					&& gridView.getTop() == c.getTop()) {
				visibilityListener.onVisibilityChanged(View.INVISIBLE);
			} else if (c != null && firstVisibleItem == 0) {
				visibilityListener.onVisibilityChanged(View.VISIBLE);
			}
		}

		// 开始自动加载
		if (loadMoreListener != null && isCanLoadMore()) {
			// Fires when the visible window reaches the end, e.g. first 8 plus 4 visible is at
			// least 12 items. When every item fits on screen the test already holds, so any
			// onScroll call then starts a load.
			if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& !loading) {
				// Set before the callback so a later scroll event cannot request a second page
				// while this one runs.
				loading = true;
				showFooter();
				loadMoreListener.onLoadMore();
			}
		}
	}
}
