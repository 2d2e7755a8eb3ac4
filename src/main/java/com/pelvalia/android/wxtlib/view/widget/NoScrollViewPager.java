/*
 * A ViewPager whose swipe paging a flag can turn off, while page changes made in code still work.
 * When the flag is set, the pager neither takes touches from its children nor handles gestures
 * itself. The one-argument setCurrentItem always jumps to the page without animation.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the touch stream with the child views, so they still get their
		// own taps and scrolls.
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ev.getAction();
		if (noScroll) {
			// Returning false declines the gesture, so no drag moves the pager.
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		// The super call with false makes the one-argument form change pages without the slide
		// animation.
		super.setCurrentItem(item, false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setNoScroll(boolean isNoScroll) {
		this.noScroll = isNoScroll;
	}
}
