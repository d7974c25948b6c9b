/*
 * Draws a white outline along the view's edges, with short tick marks pointing inward from the
 * middle of each side, using one paint that every constructor sets up.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureFocuseView extends View {

    private Paint paint;
    /**
     * 各边中点刻度线的长度
     */
    private static final int TICK_LENGTH =10;

    public CaptureFocuseView(Context context) {
        super(context);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // The stroke is 4 pixels wide and is centered on lines drawn along the view's border.
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int halfWidth = width/2;
        int halfHeight = height/2;

        canvas.drawLine(0,0,width,0,paint);
        canvas.drawLine(width,0,width,height,paint);
        canvas.drawLine(width,height,0,height,paint);
        canvas.drawLine(0,height,0,0,paint);

        // Each tick starts at a side's midpoint and runs TICK_LENGTH pixels inward; in a 200 by
        // 100 view, the top tick goes from (100,0) to (100,10) and the left tick from (0,50) to
        // (10,50).
        canvas.drawLine(halfWidth,0,halfWidth, TICK_LENGTH,paint);
        canvas.drawLine(halfWidth,height,halfWidth,height- TICK_LENGTH,paint);
        canvas.drawLine(0,halfHeight,TICK_LENGTH,halfHeight,paint);
        canvas.drawLine(width,halfHeight,width- TICK_LENGTH,halfHeight,paint);
    }
}
