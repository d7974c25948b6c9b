/*
 * Draws one coloured progress arc in a square view; onMeasure fixes the stroke width and arc
 * bounds from the smaller side, and onDraw sweeps progress/max of a full turn from the top.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotaterView extends View {
  private int strokeWidth = -1;
  private int max = 100;

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  /**
   * The default 10 of max 100 draws a 36° arc.
   */
  private int progress = 10;
  private int colour = Color.RED;
  private Paint paint = new Paint();
  private RectF rect = new RectF();

  public RotaterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int min = Math.min(width, height);
    setMeasuredDimension(min, min);
    // One thirtieth of the half-side, e.g. min 600 gives 10; insetting the rect by that much keeps
    // the centred stroke inside the view.
    strokeWidth = min / 2 / 30;
    rect.set(strokeWidth, strokeWidth, min - strokeWidth, min - strokeWidth);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(colour);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawArc(rect, -90, ((float) progress / max) * 360, false, paint);
    paint.reset();
  }

  /**
   * Does not invalidate; the colour applies on the next draw, such as after setProgress.
   */
  public void setColour(int colour) {
    this.colour = colour;
  }
}
