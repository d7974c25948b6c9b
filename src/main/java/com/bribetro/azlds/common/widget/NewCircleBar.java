/*
 * Draws a square ring made of a full-circle track with a progress arc on top, which starts at the
 * top and sweeps clockwise. onMeasure fixes the side length and computes the arc rectangles;
 * onDraw only reads them together with the current sweepAngle. setSweepAngle stores the target,
 * and playAnimation or setTextAndAnimate then runs BarAnimation. Over 2000 ms that animation
 * raises sweepAngle from zero to the target and redraws on each frame, while
 * setTextWithoutAnimation jumps straight to the target. Set the target before starting, because
 * each frame multiplies by whatever target is current.
 */
package com.bribetro.azlds.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bribetro.azlds.volley.entity.ProductInfo;

import java.math.BigDecimal;

/**
 * Circular progress bar whose arc animates up to the set sweep angle.
 */
@SuppressLint("NewApi")
public class NewCircleBar extends View{

	private float inset;
	private float strokeWidth;
	private float arcSize;
	
	private RectF trackBounds = new RectF();
	private RectF progressBounds = new RectF();
	private RectF outerBounds = new RectF();
	
	private Paint trackPaint;
	private Paint progressPaint;
	private Paint fillPaint;
	private String text;
	private float targetSweepAngle;
	
	private int intValue;
	private float parsedValue;
	
	private final static String circleBarClassName = "cn.netmoon.netmoondevicemanager.widget.CircleBar";
	
	private float sweepAngle;
	private int textSizePx;
	
	private Context context;
	
	BarAnimation barAnimation;
	
	public NewCircleBar(Context context) {
		super(context);
		this.context = context;
		init(null, 0);
	}

	public NewCircleBar(Context context,AttributeSet attr) {
		super(context,attr);
		this.context = context;
		init(attr, 0);
	}
	
	public NewCircleBar(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs, defStyle);
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
	 */
	public final static int dpToPx(Context ctx, float dp){
		float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	private void init(AttributeSet attr, int defStyle) {
		LayoutInflater.from(context);
		// The progress stroke is 3 dp and the inset 2 dp; the track paint below gets a thicker 5
		// dp stroke.
		strokeWidth = dpToPx(getContext(), 3f);
		inset = dpToPx(getContext(), 2f);
		textSizePx = dpToPx(getContext(), 15f);
		
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
		progressPaint.setColor(0xff57ca8b);//初始颜色
		progressPaint.setStyle(Paint.Style.STROKE);//线
		progressPaint.setStrokeWidth(strokeWidth);//线宽
		
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(0xfff3f4f5);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(dpToPx(getContext(), 5f));
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(0xfff9fbfc);
		fillPaint.setStyle(Paint.Style.FILL);
		
		

		text = "0";
		targetSweepAngle = 0f;

		// One animation instance is reused for every start.
		barAnimation = new BarAnimation();
	    barAnimation.setDuration(2000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// -90 degrees is the top of the circle and positive sweeps run clockwise, so progress
		// grows from 12 o'clock.
		canvas.drawArc(trackBounds, -90f, 360f, false, trackPaint);
		canvas.drawArc(progressBounds, -90f, sweepAngle, false,progressPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = getSuggestedMinimumWidth();
		int desiredHeight = getSuggestedMinimumHeight();
		// The smaller of the two resolved sizes is used for both sides, so the view is always
		// square; for example, 300 by 400 px becomes 300 by 300.
		desiredHeight = desiredWidth = Math.min(getDefaultSize(desiredWidth, widthMeasureSpec), getDefaultSize(desiredHeight, heightMeasureSpec));
		setMeasuredDimension(desiredWidth, desiredHeight);
		
		// Worked at density 2 with a 300 px side: stroke 6, inset 4, so arcSize is 290. The
		// progress box runs from 16 to 284 and the track box from 8 to 292, so the track sits 8 px
		// further out and both keep equal margins on every side.
		arcSize = desiredHeight - strokeWidth - inset;
		progressBounds.set(strokeWidth + inset + dpToPx(getContext(), 3f), strokeWidth + inset + dpToPx(getContext(), 3f),
	    		arcSize - dpToPx(getContext(), 3f), arcSize - dpToPx(getContext(), 3f));
		
		trackBounds.set(strokeWidth + inset - dpToPx(getContext(), 1.0f), strokeWidth + inset - dpToPx(getContext(), 1.0f),
	    		arcSize + dpToPx(getContext(), 1.0f), arcSize + dpToPx(getContext(), 1.0f));
		
		outerBounds.set(strokeWidth + inset - dpToPx(getContext(), 4.0f), strokeWidth + inset - dpToPx(getContext(), 4.0f),
				arcSize + dpToPx(getContext(), 4.0f), arcSize + dpToPx(getContext(), 4.0f));
	}
	
	@Override
    public void setPressed(boolean pressed) {
        // Pressed state is ignored
    }
	
	public void playAnimation(){
		startAnimation(barAnimation);
	}
	
	public void setTextAndAnimate(String text,ProductInfo productInfo){
		this.text = text;
		startAnimation(barAnimation);
	}
	
	public void setTextWithoutAnimation(String text) {
		this.text = text;
		// Shows the target sweep at once but cancels nothing; an animation already running keeps
		// overwriting sweepAngle on later frames.
		sweepAngle = targetSweepAngle;
		
		// Float.parseFloat throws NumberFormatException for non-numeric text and
		// NullPointerException for null, so text must be a number such as "12.5"; intValue then
		// truncates it to 12.
		parsedValue = Float.parseFloat(this.text);//将字符型转换为浮点类型
		intValue = (int) parsedValue;//将浮点转换为整形
		// postInvalidate lets this be called off the UI thread.
		postInvalidate();
	}
	
	public void setSweepAngle(double degree) {
		// Goes through the printed decimal string, so a double such as 0.1 becomes the float
		// nearest its printed form. NaN or infinity has no such form, and BigDecimal throws
		// NumberFormatException.
		targetSweepAngle = new BigDecimal(String.valueOf(degree)).floatValue();
		// The sign is dropped, so -90 and 90 draw the same clockwise quarter arc.
		targetSweepAngle = Math.abs(targetSweepAngle);
	}
	
	public class BarAnimation extends Animation {
		@Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // With a target of 180, an interpolatedTime of 0.5 gives a 90 degree arc. The last
	        // frame snaps to the exact target so float rounding cannot leave the arc short.
	        if (interpolatedTime < 1.0f) {
	        	sweepAngle = interpolatedTime*targetSweepAngle;
	        } else {
	        	sweepAngle = targetSweepAngle;
	        }
	        postInvalidate();
		}
	}

}
