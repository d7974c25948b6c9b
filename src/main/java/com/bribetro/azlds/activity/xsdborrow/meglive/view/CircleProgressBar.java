/*
 * Draws a circular progress ring: a black full circle as the track and a coloured arc on top
 * sweeping progress/max of a full turn. onMeasure forces a square and rescales ring width and
 * radius to fit, and onDraw uses those scaled fields, so drawing relies on a prior measure.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bribetro.azlds.R;

public class CircleProgressBar extends View {

  SweepGradient sweepGradient = null;
  private int progress = 100;

  public int getMax() {
    return max;
  }

  public void setMax(int max) {
    this.max = max;
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Redraws at once; setMax does not invalidate, so a new maximum shows only on the next draw.
   */
  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  private int max = 100;

  // 环宽
  private int ringWidth = 20;
  // 圆半径
  private int radius = 75;

  private Paint paint = new Paint();
  private RectF rect = new RectF();

  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] {
        0xfffe9a8e,
        0xff3fd1e4, // 蓝色
        0xffdc968e, // 粉红
    }, null);
    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int min = Math.min(width, height);
    int total = ringWidth + radius;
    // Keeps the ring-to-radius proportion while making their sum about half the smaller side; min
    // 200 from 20 and 75 gives 2000/95 = 21 and 7500/95 = 78. The fields are overwritten, so a
    // later pass scales the previous result.
    ringWidth = min / 2 * ringWidth / total;
    radius = min / 2 * radius / total;
    setMeasuredDimension(min, min);
  }

  private final TextPaint textPaint = new TextPaint();
  private Bitmap bitmap;

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    paint.setStrokeWidth(ringWidth);
    paint.setStyle(Paint.Style.STROKE);
    // The circle is centred at ringWidth + radius on both axes, so it fits the square measured
    // above.
    canvas.drawCircle(ringWidth + radius, ringWidth + radius, radius, paint);
    paint.setColor(0xff3fd1e4);
    rect.set(ringWidth, ringWidth, ringWidth + radius * 2, ringWidth + radius * 2);

    // Starts at the top (-90°) and sweeps clockwise; progress 25 of 100 gives 90°. The float cast
    // avoids integer division.
    canvas.drawArc(rect, -90, ((float) progress / max) * 360, false, paint);
    // Reset after each draw, so every onDraw sets the paint up again from scratch.
    paint.reset();
  }

}
