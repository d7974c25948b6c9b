/*
 * Sizes an ImageView so one side comes from the parent's measure spec and the other from a ratio
 * set in XML or, when none is set, from the drawable's own proportions. The attribute constructor
 * reads ratio and orientation, and onMeasure applies them on every layout pass.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bribetro.azlds.R;

/**
 * 一个可以根据比例自动变长宽的ImageView类<br>
 * <p>xml中配置比例属性来设定比例</p>
 * <p>不配置这个属性会自动根据图片大小变化</p>
 */
public class AutoRatioImageview extends ImageView {

  /**
   * Height-to-width factor; the default -1, used when the attribute is absent, means follow the
   * drawable's intrinsic size instead.
   */
  private float ratio = -1;
  /**
   * 0 keeps the spec width and derives the height; any other value keeps the spec height and
   * derives the width.
   */
  private int orientation = 0;

  public AutoRatioImageview(Context context) {
    super(context);
  }

  public AutoRatioImageview(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor reads the styled attributes; the other two keep the field defaults.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
    if (ta != null) {
      ratio = ta.getFloat(0, -1);
      orientation = ta.getInt(1, 0);
      ta.recycle();
    }
  }

  public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (ratio < 0) {
      if (getDrawable() == null) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
        int modelWidth = getDrawable().getIntrinsicWidth();
        int modelHeight = getDrawable().getIntrinsicHeight();
        if (orientation == 0) {
          // Example: spec width 300 and a 200x100 drawable give height 300*100/200 = 150; integer
          // division truncates.
          setMeasuredDimension(width, width * modelHeight / modelWidth);
        } else {
          setMeasuredDimension(height * modelWidth / modelHeight, height);
        }
      }
    } else {
      if (orientation == 0) {
        setMeasuredDimension(width, (int) (width * ratio));
      } else {
        setMeasuredDimension((int) (height / ratio), height);
      }
    }
  }
}
