/*
 * A horizontal ruler that turns drags and flings into an integer step value. configure sets the
 * mode, tick spacing, value, maximum and limit. In MODE_HALF it stores values doubled, so each
 * tick is half a unit; MODE_FULL stores them as given and draws ticks closer together. Touch moves
 * and Scroller positions both add pixel deltas to scrollOffset. updateValueFromOffset turns whole
 * steps into value changes and keeps the remainder, while snapToValue rounds the remainder, clamps
 * the value to 0, maxValue and limitValue, and clears the offset. onDraw paints ticks around the
 * fixed center line, shifted by the leftover offset, and the listener hears each value change.
 */
package com.bribetro.azlds.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

@SuppressLint("ClickableViewAccessibility") public class TuneWheel extends View {

    /**
     * The mode value is also the major tick period: a tick is major when its step value is
     * divisible by the mode.
     */
    public static final int MODE_HALF = 2;
    public static final int MODE_FULL = 10;
    /**
     * The label multiplier of this wheel, set by configure().
     */
    public int unitScale = 10;
    private static final int DEFAULT_STEP_SPACING = 40;
    private static final int MINOR_STEP_SPACING = 5;

    private static final int BASE_Y = 50;
    private static final int TEXT_SIZE_DP = 13;

    private int minFlingVelocity;
    private int lastTouchX;
    /**
     * Pixels dragged past the current value that have not yet made a whole step. A positive offset
     * moves toward larger values.
     */
    private int scrollOffset;
    /**
     * The internal step count, which is twice the shown value in MODE_HALF.
     */
    private int currentValue = 50;
    private int maxValue = 100;
    private int viewWidth;
    private int viewHeight;
    private int mode = MODE_HALF;
    private int stepSpacing = DEFAULT_STEP_SPACING;

    /**
     * An upper cap on the value reached by touch, doubled in MODE_HALF like currentValue. Drag and
     * snap both clamp to it, so a limit of 0 holds the wheel at 0.
     */
    private int limitValue = 0; // 受限的时候刻度上的数值

    private VelocityTracker velocityTracker;
    private Scroller scroller = new Scroller(getContext());
    private float density;
    private OnValueChangeListener valueChangeListener;

    public TuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density converts the dp-based spacing, text size and tick heights into pixels.
        density = getContext().getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();
    }


    /**
     * Only modes 2 and 10 change state. Any other mode still resets the offset and notifies with
     * the old value. Example in MODE_HALF: configure(25, 100, 2, ...) stores currentValue 50 and
     * maxValue 200 (and limitValue doubled alike), and the listener gets 25.0.
     */
    public void configure(int currentValue, int realMaxValue,int mode,int unitScale,int limitValue) {
        if (mode == MODE_HALF) {
            this.mode = MODE_HALF;
            this.stepSpacing = DEFAULT_STEP_SPACING;
            this.currentValue = currentValue * 2;
            this.maxValue = realMaxValue * 2;
            this.unitScale = unitScale;
            this.limitValue= limitValue * 2;

        }else if (mode == MODE_FULL){
            this.mode = MODE_FULL;
            this.stepSpacing = MINOR_STEP_SPACING;
            this.currentValue = currentValue;
            this.maxValue = realMaxValue;
            this.unitScale = unitScale;
            this.limitValue= limitValue;
        }
        invalidate();
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    /**
     * This returns the internal step count, so in MODE_HALF it is twice what the listener
     * receives. For example, an internal 50 returns 50.0 while the listener got 25.0.
     */
    public float getValue() {
        return currentValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
        // The cached size is used by both draw methods and stays 0 until the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawCenterLine(canvas);
    }

    private void drawScale(Canvas canvas) {
        // 保存画布状态
        canvas.save();
        //刻度画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f * density);
        paint.setColor(0xffd4d4d8);
        //小刻度画笔
        Paint subScalePaint = new Paint();
        subScalePaint.setStrokeWidth(1.0f * density);
        subScalePaint.setColor(0xffd4d4d8);
        //大刻度文字的画笔
        TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize(TEXT_SIZE_DP * density);
        numberPaint.setColor(0xff292d34);
        TextPaint blackTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        blackTextPaint.setTextSize(TEXT_SIZE_DP * density);
        blackTextPaint.setColor(0xffd4d4d8);



        int maxWidth = viewWidth;//获取最大宽度
        int lineNumsLeft = 7;
        int xSubtraction = 0;

        int number = 0;
        //获取字符输出的宽度
        float numberLen = Layout.getDesiredWidth("0", numberPaint);

        float x;

        // Each pass draws one tick right of center and its mirror on the left, then advances by
        // two tick spacings until it passes seven view widths. Example: at width 1080 and density
        // 3, spacing 40 adds 240 per pass, so xSubtraction runs 0 to 7440 over 32 passes; spacing
        // 5 adds 30 and gives 253 passes.
        while (xSubtraction <= maxWidth * lineNumsLeft) {
            //取到刻度的数值的长度
                int length = String.valueOf((currentValue + number) * unitScale)
                        .length();
                int leftLength = String.valueOf((currentValue - number) * unitScale)
                        .length();
            // Ticks sit stepSpacing * density apart, one value step each. The tick for currentValue
            // is at the center minus scrollOffset.
            x = (float) (maxWidth / 2- scrollOffset
                    + stepSpacing * number * density);
            // 超出边界不绘制
            if (x + getPaddingRight() < viewWidth) {
                // 绘制刻度线
                if ((currentValue + number) % mode == 0) {
                    //画整数刻度
                    canvas.drawLine(x, BASE_Y * density - 10 * density, x,
                            BASE_Y * density, paint);
                    // 绘制文字
                    if (currentValue + number <= maxValue) {
                        switch (mode) {
                            // The label shows half the step value with no unitScale, so step 24
                            // prints 12.
                            case MODE_HALF:
                                canvas.drawText(
                                        String.valueOf((currentValue + number) / 2),
                                        computeLabelX(currentValue + number, x, numberLen),
                                        getHeight() - numberLen, numberPaint);

                                break;
                            // The paint depends on each tick's own value: steps above limitValue
                            // use blackTextPaint, which has the tick color.
                            case MODE_FULL:
                                if ((currentValue + number) * unitScale == 0) {
                                    // Zero is written as "   0" and shifted left by two widths of
                                    // "0".
                                    canvas.drawText("   0", x - 4 * numberLen / 2,
                                            30 * density,
                                            numberPaint);
                                } else if (currentValue + number > limitValue) {
                                    canvas.drawText(String.valueOf((currentValue + number) * unitScale),
                                            x - length * numberLen / 2, 30 * density, blackTextPaint);
                                } else {
                                    canvas.drawText(String.valueOf((currentValue + number) * unitScale),
                                            x - length * numberLen / 2, 30 * density, numberPaint);
                                }
                                break;
                        }
                    }
                } else {
                    //画小刻度
                    canvas.drawLine(x, BASE_Y * density - 5 * density, x,
                            BASE_Y * density, subScalePaint);
                }

            }
            //画中间刻度的左边
            x = (float) (maxWidth / 2- scrollOffset
                    - stepSpacing * number * density);
            // Left-side ticks and labels appear only for values of 0 or more.
            if (x > getPaddingLeft()) {
                if ((currentValue - number) % mode == 0) {
                    if (currentValue - number >= 0) {
                        canvas.drawLine(x, BASE_Y * density - 10 * density, x,
                                BASE_Y * density, paint);
                    }

                    if (currentValue - number >= 0) {
                        switch (mode) {
                            case MODE_HALF:
                                canvas.drawText(
                                        String.valueOf((currentValue - number) / 2),
                                        computeLabelX(currentValue - number, x, numberLen),
                                        getHeight() - numberLen, numberPaint);
                                break;
                            case MODE_FULL:
                                if ((currentValue - number) * unitScale == 0) {
                                    canvas.drawText("   0", x - 4 * numberLen / 2,
                                            30 * density,
                                            numberPaint);
                                } else if (currentValue - number > limitValue) {
                                    canvas.drawText(String.valueOf((currentValue - number) * unitScale),
                                            x - leftLength * numberLen / 2, 30 * density, blackTextPaint);
                                } else {
                                    canvas.drawText(String.valueOf((currentValue - number) * unitScale),
                                            x - leftLength * numberLen / 2, 30 * density, numberPaint);
                                }
                                break;
                        }
                    }

                } else {
                    if (currentValue - number >= 0) {
                        canvas.drawLine(x, BASE_Y * density - 5 * density, x,
                                BASE_Y * density, subScalePaint);
                    }
                }
            }
            xSubtraction = (int) (xSubtraction + stepSpacing * 2 * density);
            number++;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        // The tracker is obtained for each gesture, fed its events and recycled when it ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stopping any fling and clearing the offset makes a new drag start from the
                // current value.
                scroller.forceFinished(true);
                lastTouchX = x;
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives a positive delta, which raises the value. lastTouchX is
                // updated after the switch so the next move measures from here.
                scrollOffset += lastTouchX - x;
                updateValueFromOffset();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap runs first and leaves lastTouchX and scrollOffset at 0, which matches the
                // fling's start x of 0. computeScroll then measures the fling from that same
                // origin.
                snapToValue();
                startFling(event);
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
            default:
                break;
        }
        lastTouchX = x;
        return true;
    }

    private void startFling(MotionEvent event) {
        int startX = 0;
        int startY = 0;
        // Velocity's unit is (pixels / second).
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        // A fling slower than the system minimum is ignored, so the snapped value stays.
        if (Math.abs(velocityX) > minFlingVelocity) {
            // The fling moves along x only and has no bounds; the range is held by the clamps in
            // updateValueFromOffset.
            scroller.fling(startX, startY, (int) velocityX, 0, Integer.MIN_VALUE,
                    Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * update view
     */
    private void updateValueFromOffset() {
        // The offset is converted to whole steps, truncated toward zero. Example: spacing 40 at
        // density 2 is 80 px per step, so an offset of 170 adds 2 steps and leaves 10 px.
        int rawOffset = (int) (scrollOffset / (stepSpacing * density));
        if (Math.abs(rawOffset) > 0) {
            currentValue += rawOffset;
            scrollOffset -= rawOffset * stepSpacing * density;
            // Leaving the range pins the value to 0 or maxValue, drops the leftover offset and
            // stops the fling.
            if ((currentValue <= 0 || currentValue > maxValue)) {
                currentValue = currentValue > 0 ? maxValue : 0;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }

            // limitValue is checked after the range check, so it wins whenever it is below
            // maxValue.
            if (currentValue > limitValue) {
                currentValue = limitValue;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }

            notifyValueChanged();
        }
        // The view redraws even without a step change, so the leftover offset moves the ticks.
        // During a fling, that redraw is also what calls computeScroll again.
        postInvalidate();
    }

    /**
     * snap to the nearest value
     */
    private void snapToValue() {
        // The leftover offset rounds to the nearest step: 50 px at 80 px per step is 0.625 and
        // adds 1, while 30 px adds nothing.
        int rawOffset = Math.round(scrollOffset / (stepSpacing * density));
        currentValue = currentValue + rawOffset;
        currentValue = currentValue <= 0 ? 0 : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;

        if (currentValue >= limitValue) {
            currentValue = limitValue;
        }

        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * notify callers
     */
    private void notifyValueChanged() {
        if (valueChangeListener != null) {
            // mode only ever holds MODE_HALF or MODE_FULL, so exactly one branch fires. MODE_HALF
            // halves the stored value, giving 25.0 for 50 and 24.5 for 49.
            if (mode == MODE_FULL) {
                valueChangeListener.onValueChanged(currentValue);
            }

            if (mode == MODE_HALF) {
                valueChangeListener.onValueChanged(currentValue / 2F);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The framework calls this while drawing. Each step posts another invalidate, which keeps
        // the fling going until currX reaches finalX.
        if (scroller.computeScrollOffset()) {
            // snap to value if fling is finished.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                snapToValue();
            } else {
                int x = scroller.getCurrX();
                // A rightward fling raises currX, giving a negative delta that lowers the value,
                // the same direction as a drag.
                scrollOffset += lastTouchX - x;
                updateValueFromOffset();
                lastTouchX = x;
            }
        }
    }

    /**
     * draw center line
     */
    private void drawCenterLine(Canvas canvas) {
        // 保存画布状态
        canvas.save();

        // 绘制中线
        Paint paint = new Paint();
        paint.setStrokeWidth(density);
        paint.setColor(0xff76cb99);
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight, paint);

        canvas.restore();
    }

    private float computeLabelX(int notation, float x, float width) {
        // MODE_HALF labels are notation / 2, so notations below 20 print one digit and shift left
        // by half a digit width; larger ones shift a full width, as for two digits.
        if (notation < 20) {
            return x - 1f * width / 2;
        } else {
            return x - 2f * width / 2;
        }
    }

    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }
}
