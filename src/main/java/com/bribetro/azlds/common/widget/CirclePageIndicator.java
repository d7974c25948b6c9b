package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器：每页一个圆点，当前页为实心白点，其余为半透明白点，整排水平居中。
 * <p/>
 * strokeWidth 是每个圆点占的宽度（相邻圆心的距离）。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float strokeWidth;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshIndicator();
		}
	};

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		strokeWidth = 12 * density;
		normalPaint.setStyle(Paint.Style.FILL);
		normalPaint.setColor(Color.parseColor("#80FFFFFF"));
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(Color.WHITE);
	}

	/**
	 * 每个圆点占的宽度（像素）
	 */
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
		}
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		adapter.registerDataSetObserver(dataSetObserver);
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void bindViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void refreshIndicator() {
		int count = getCount();
		if (currentPage >= count) {
			currentPage = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 只改变圆点，不翻页（翻页由 ViewPager 自己完成）
	 */
	@Override
	public void setCurrentItem(int item) {
		currentPage = item;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 1) {
			return;
		}
		float rowWidth = strokeWidth * count;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + strokeWidth * i + strokeWidth / 2f;
			canvas.drawCircle(cx, cy, radius, i == currentPage % count ? selectedPaint : normalPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = (int) (strokeWidth * getCount()) + getPaddingLeft() + getPaddingRight();
		int desiredHeight = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
	}
}
