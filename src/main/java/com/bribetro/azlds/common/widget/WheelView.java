package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的文字列表，停下时对齐到中间一行并回调选中项。
 * <p/>
 * 上下各显示 offset 行；回调里的 selectedIndex 含 offset，即第 i 项（从 0 起）报 i + offset。
 */
public class WheelView extends ScrollView {

	/**
	 * 选中项变化回调
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private static final int ITEM_HEIGHT_DP = 40;
	private static final int COLOR_SELECTED = Color.parseColor("#333333");
	private static final int COLOR_NORMAL = Color.parseColor("#999999");

	private LinearLayout container;
	private final List<String> paddedItems = new ArrayList<String>();
	private int offset = 1;
	private int itemHeight;
	private int selectedIndex = 1;
	private int lastScrollY = -1;
	private OnWheelViewListener onWheelViewListener;
	private final Paint linePaint = new Paint();

	private final Runnable scrollChecker = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			if (y != lastScrollY) {
				lastScrollY = y;
				postDelayed(this, 50);
				return;
			}
			int remainder = y % itemHeight;
			int divided = y / itemHeight;
			if (remainder == 0) {
				selectedIndex = divided + offset;
				notifySelected();
			} else if (remainder > itemHeight / 2) {
				smoothScrollTo(0, (divided + 1) * itemHeight);
				lastScrollY = -1;
				postDelayed(this, 50);
			} else {
				smoothScrollTo(0, divided * itemHeight);
				lastScrollY = -1;
				postDelayed(this, 50);
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		linePaint.setColor(Color.parseColor("#E5E5E5"));
		linePaint.setStrokeWidth(Math.max(1, itemHeight / 40));
	}

	/**
	 * 选中行上下各显示的行数
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> items) {
		paddedItems.clear();
		for (int i = 0; i < offset; i++) {
			paddedItems.add("");
		}
		paddedItems.addAll(items);
		for (int i = 0; i < offset; i++) {
			paddedItems.add("");
		}
		container.removeAllViews();
		for (String item : paddedItems) {
			TextView textView = new TextView(getContext());
			textView.setText(item);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			textView.setSingleLine(true);
			container.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
		android.view.ViewGroup.LayoutParams params = getLayoutParams();
		int height = itemHeight * (offset * 2 + 1);
		if (params != null) {
			params.height = height;
			setLayoutParams(params);
		} else {
			setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		refreshItemColors();
	}

	/**
	 * 选中第 position 项（从 0 起，不含 offset）
	 */
	public void setSeletion(final int position) {
		selectedIndex = position + offset;
		refreshItemColors();
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemHeight);
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.onWheelViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int index = Math.round((float) t / itemHeight) + offset;
		if (index != selectedIndex && index >= offset && index < paddedItems.size() - offset) {
			selectedIndex = index;
			refreshItemColors();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastScrollY = -1;
			removeCallbacks(scrollChecker);
			postDelayed(scrollChecker, 50);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void fling(int velocityY) {
		// 减慢惯性滚动，便于对齐
		super.fling(velocityY / 3);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float top = getScrollY() + offset * itemHeight;
		float bottom = top + itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}

	private void refreshItemColors() {
		for (int i = 0; i < container.getChildCount(); i++) {
			TextView textView = (TextView) container.getChildAt(i);
			textView.setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	private void notifySelected() {
		refreshItemColors();
		if (onWheelViewListener != null && selectedIndex >= offset && selectedIndex < paddedItems.size() - offset) {
			onWheelViewListener.onSelected(selectedIndex, paddedItems.get(selectedIndex));
		}
	}
}
