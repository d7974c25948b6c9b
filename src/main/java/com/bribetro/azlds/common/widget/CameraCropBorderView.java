/*
 * Draws a centered crop frame of 406 by 256 dp with a 1 dp outline and covers everything outside
 * it with a dark translucent mask drawn as four bands. The top and bottom bands span the full
 * width, and the left and right bands span only the frame's height, so the bands do not overlap.
 * The frame rectangle is computed on the first draw from the view size and then reused; getRect
 * returns it, so its coordinates are only set after the first onDraw.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CameraCropBorderView extends View {

	/**
	 * Initial values only; the constructor replaces them with dp-based sizes.
	 */
	private int frameWidth = 812;

	private int frameHeight = 512;

	private Paint borderPaint;

	/**
	 * The outline and the mask use the same color.
	 */
	private int borderColor = Color.parseColor("#d6000000");

	private int maskColor = Color.parseColor("#d6000000");

	private int borderWidth = 1;
	
	private Paint maskPaint;

	private Rect frameRect = new Rect();

	/**
	 * Cleared after the first onDraw, so a later size change does not move the frame.
	 */
	private boolean needLayout = true;

	public CameraCropBorderView(Context context) {
		this(context, null);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		//设置宽高转为以dp为单位
		frameWidth = dpToPx(getContext(), 406);
		frameHeight = dpToPx(getContext(), 256);

		// Converts the 1 dp border width to pixels and truncates the result.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						borderWidth, getResources().getDisplayMetrics());
		
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		// 设置颜色
		borderPaint.setColor(borderColor);
		// 设置宽度
		borderPaint.setStrokeWidth(borderWidth);
		// 设置空心矩形
		borderPaint.setStyle(Paint.Style.STROKE);
		
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		// 设置颜色
		maskPaint.setColor(maskColor);
		// 设置实心填充
		maskPaint.setStyle(Paint.Style.FILL);
	}

	public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; at density 2.0, 406 dp gives
        // 812.5, which becomes 812.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

	public Rect getRect() {
		return frameRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		if (needLayout) {
			// Centers the frame; in a 1080 by 1920 view with an 812 by 512 frame, left is 134 and
			// top is 704. A view smaller than the frame gives negative offsets.
			int left = (width - frameWidth) / 2;
			int top = (height - frameHeight) / 2;
			int right = left + frameWidth;
			int bottom = top + frameHeight;
			frameRect.set(left, top, right, bottom);
			
			needLayout = false;
		}
		
		// 绘制一个空心矩形
		canvas.drawRect(frameRect, borderPaint);
		
		// 绘制外部阴影
		// 上
		canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
		// 下
		canvas.drawRect(0, frameRect.bottom, width, height, maskPaint);
		// 左
		canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
		// 右
		canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, maskPaint); 
		
	}
}
