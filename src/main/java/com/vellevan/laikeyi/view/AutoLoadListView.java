/*
 * Extends ListView with a load-more footer that is added and removed as a real footer view instead
 * of hidden. A load is requested when scrolling comes to rest with the last position visible, the
 * footer present, a listener set and no load running. finishLoading only clears the loading flag
 * and leaves the footer in place. setCanLoadMore adds or removes the footer, which is what turns
 * loading on or off. Each scroll also tells a visibility listener whether the list sits at its
 * top.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vellevan.laikeyi.R;

/**
 * 自动加载更多和检查是否显示的ListView <br/>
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
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {
	private LinearLayout footerView;
	private AutoLoadListener loadMoreListener;
	private OnVisibilityChangedListener visibilityListener;
	private boolean loading;

	public AutoLoadListView(Context context) {
		super(context);
		init(context);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.load_more_footer, null);
		footerView = (LinearLayout) view.findViewById(R.id.gridview_footerview);
		addFooterView(footerView);

		// Registers itself as the scroll listener; replacing it from outside would stop both
		// automatic loading and the visibility reports.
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
		// True only once an adapter is set and wrapped in HeaderViewListAdapter; before setAdapter
		// it is false even after a footer was added.
		return getAdapter() instanceof HeaderViewListAdapter
				&& getFooterViewsCount() > 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling stops, not on every scroll frame; with the footer removed,
		// for example by setCanLoadMore(false), no load is requested.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loadMoreListener != null && hasFooter()) {
			// getCount includes the footer, so with 10 items plus footer the count is 11 and the
			// footer at position 10 must be the last visible row.
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
				// Stays true until finishLoading; that call leaves the footer attached, so loads
				// can repeat as long as it is present.
				loading = true;
				loadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (visibilityListener != null) {
			View c = view.getChildAt(0);
			// INVISIBLE when item 0 is first and its row is not scrolled above the top edge; any
			// other state with a child reports VISIBLE, on every scroll callback.
			if (c != null && c.getTop() >= 0 && firstVisibleItem == 0) {
				visibilityListener.onVisibilityChanged(View.INVISIBLE);
			} else if (c != null) {
				visibilityListener.onVisibilityChanged(View.VISIBLE);
			}
		}
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * 加载完成
	 */
	public void finishLoading() {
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

	/**
	 * 设置可见性监听器
	 * 
	 * @param listener
	 */
	public void setCheckVisibleListener(OnVisibilityChangedListener listener) {
		this.visibilityListener = listener;
	}

	/**
	 * 设置是否还可以继续加载，如果不再可加载，则不再显示footer
	 * 
	 * @param canLoadMore
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		// Footer presence is the only can-load-more state here; there is no separate flag.
		if (canLoadMore) {
			showFooter();
		} else {
			hideFooter();
		}
	}
}
