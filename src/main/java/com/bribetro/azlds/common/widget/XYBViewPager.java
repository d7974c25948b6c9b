/*
 * A ViewPager whose swipe paging can be switched off at run time. While noScroll is set, both
 * touch hooks return false, so the pager neither takes over nor consumes gestures, and its
 * children still receive them.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager，禁止后只能用 setCurrentItem 切换页面
 */
public class XYBViewPager extends ViewPager {

	/**
	 * Starts false, so the pager swipes normally until setNoScroll(true) is called.
	 */
	private boolean noScroll = false;

	public XYBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here, instead of calling super, stops the pager from stealing a drag, so
		// child views keep getting the whole gesture.
		if (noScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
