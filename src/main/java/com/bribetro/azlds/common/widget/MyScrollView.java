/*
 * A ScrollView that returns a zero delta from the hook ScrollView uses to bring a child's
 * rectangle on screen, so a child taking focus does not make it jump.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private float touchStartY;
	private float touchStartX;
	private float touchY;
	private float touchX;


	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect){
		return 0;
	}
}
