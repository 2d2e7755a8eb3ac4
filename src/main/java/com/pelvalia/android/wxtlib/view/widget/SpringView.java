/*
 * A pull-to-refresh container built on PtrFrameLayout, which uses a HandShakeHeader both as its
 * header view and as the handler for its UI state. A pull is accepted only when the content cannot
 * scroll further up. Once the refresh begins, the registered RefreshListener is told, and the
 * caller must later call finishRefresh to close the header.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvalia.android.wxtlib.view.widget.ptr.HandShakeHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SpringView extends PtrFrameLayout {

	private HandShakeHeader header;
	public RefreshListener listener;
	
	public SpringView(Context context) {
		super(context);
		initHeader();
	}
	
	public SpringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}
	
	public SpringView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}
	
	/**
	 * Runs from every constructor, so the header and the refresh handler are in place before
	 * layout.
	 */
	private void initHeader() {
		header = new HandShakeHeader(getContext());
		setHeaderView(header);
		// Registering the header as a UI handler lets it follow pull, refresh and complete events.
		addPtrUIHandler(header);
		
		setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// With no listener set, the refresh still starts but nothing is notified, so the
				// header stays open until finishRefresh is called.
				if (listener != null)
					listener.onRefresh();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The default check allows a pull only when the content view is scrolled to its
				// top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	public HandShakeHeader getHeader() {
		return header;
	}
	
	public void setLastUpdateTimeKey(String key) {
		
	}
	
	public void setLastUpdateTimeRelateObject(Object object) {}
	
	public void setListener(RefreshListener l) {
		this.listener = l;
	}

	/**
	 * Ends the pull refresh: the header closes.
	 */
	public void finishRefresh() {
		refreshComplete();
	}

	/**
	 * Starts a refresh as if pulled: the header opens and the listener's onRefresh runs.
	 */
	public void callFresh() {
		autoRefresh();
	}
	
	public interface RefreshListener {
		public void onRefresh();
	}
}
