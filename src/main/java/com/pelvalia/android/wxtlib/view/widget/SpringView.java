package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvalia.android.wxtlib.view.widget.ptr.HandShakeHeader;
import com.pelvalia.android.wxtlib.view.widget.ptr.PtrFrameLayout;
import com.pelvalia.android.wxtlib.view.widget.ptr.PtrHandler;
import com.pelvalia.android.wxtlib.view.widget.ptr.PtrUtils;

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
	 * Every constructor installs the same header and handler, so a header set from XML is
	 * replaced.
	 */
	private void initHeader() {
		header = new HandShakeHeader(getContext());
		setHeaderView(header);
		// The header must also be registered as a UI handler to receive pull progress and state
		// changes.
		addUIHandler(header);
		
		setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh started with no listener set does nothing, and the frame stays
				// refreshing until completed elsewhere.
				if (listener != null)
					listener.onRefresh();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the content cannot scroll further up.
				return PtrUtils.canContentPullDown(frame, content, header);
			}
		});
	}

	public HandShakeHeader getHeader() {
		return header;
	}
	
	/**
	 * Accepted for callers but ignored; no update time is stored.
	 */
	public void setLastUpdateTimeKey(String key) {
		
	}
	
	public void setLastUpdateTimeRelateObject(Object object) {}
	
	public void setListener(RefreshListener l) {
		this.listener = l;
	}
	
	public interface RefreshListener {
		public void onRefresh();
	}
}
