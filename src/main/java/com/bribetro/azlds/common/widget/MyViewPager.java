package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义viewpager，适应高度wrap_content
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the current page with unbounded height, then fixes the pager to exactly that
     * height, so wrap_content follows the page. With no child yet, the incoming spec is used
     * unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children keep the order they were added in, not their adapter positions: the current page
        // is the one laid out nearest the scroll position (before any layout, the first child).
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (child == null || Math.abs(getChildAt(i).getLeft() - getPaddingLeft() - getScrollX())
                    < Math.abs(child.getLeft() - getPaddingLeft() - getScrollX())) {
                child = getChildAt(i);
            }
        }
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
