/*
 * Wraps a single button from layout_button, forwards its clicks to a MyButtonView.OnClickListener,
 * and restyles it by preset number. setDrawableRes sets background, text colour, clickability,
 * margins and height in one call for styles 1 to 9; any other number changes nothing. Size and
 * margins are given in dp and converted with dp2px before being set as the button's LinearLayout
 * parameters.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bribetro.azlds.R;

public class MyButtonView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private Button button;

	public interface OnClickListener {
		public void onClick(View view);
	}

	private MyButtonView.OnClickListener listener = null;

	public MyButtonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View newView = LayoutInflater.from(context).inflate(
				R.layout.layout_button, null);
		newView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(newView);

		button = (Button) newView.findViewById(R.id.my_button);
		button.setOnClickListener(this);
	}

	/**
	 * An overload for this class's interface; View's own setOnClickListener still takes a
	 * View.OnClickListener for the whole wrapper.
	 */
	public void setOnClickListener(MyButtonView.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Same effect as setButtonVisibility, with a null check on button.
	 */
	public void setVisi(int visibility) {
		if (button != null) {
			button.setVisibility(visibility);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == button) {
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}

	public void setButtonText(String text) {
		if (text != null && !text.equals("")) {
			this.button.setText(text);
		}
	}

	public void setButtonVisibility(int visibility) {
		this.button.setVisibility(visibility);
	}

	/**
	 * Styles 3, 5, 7 and 9 call setClickable(false) on the inner button, so taps stop reaching the
	 * listener until clickability is restored, for example by style 1. Styles 4 and 8 keep the
	 * current text colour. Rounded styles 1 to 3 use 14 dp margins and a 48 dp height, text styles
	 * 4 and 5 use 38 dp, and square styles 6 to 9 have no margins and a 51 dp height.
	 */
	public void setDrawableRes(int style) {
		if (context != null) {
			if (style == 1) { // 蓝色带圆角 按钮
				setMarginsAndHeight(14, 14, 14, 14, 48);
				button.setBackgroundResource(R.drawable.my_btn_blue_selector);
				button.setTextColor(getResources().getColor(R.color.common_white_color));
				button.setClickable(true);
			}else if (style == 2) { // 白色带圆角 按钮
				setMarginsAndHeight(14, 14, 14, 14, 48);
				button.setBackgroundResource(R.drawable.my_btn_white_selector);
				button.setTextColor(getResources().getColor(R.color.main_grey_color));
				button.setClickable(true);
			}else if (style == 3) { // 灰色带圆角 按钮
				setMarginsAndHeight(14, 14, 14, 14, 48);
				button.setBackgroundResource(R.drawable.my_btn_hui_shape);
				button.setTextColor(getResources().getColor(R.color.common_white_color));
				button.setClickable(false);
			}else if (style == 4) { // 透明 文本按钮
				setMarginsAndHeight(14, 14, 14, 14, 38);
				button.setBackgroundResource(R.color.transparent);
				button.setClickable(true);
			}else if (style == 5) { // 灰色 文本按钮
				setMarginsAndHeight(14, 14, 14, 14, 38);
				button.setBackgroundResource(R.color.transparent);
				button.setTextColor(getResources().getColor(R.color.light_grey_color));
				button.setClickable(false);
			}else if (style == 6) { // 蓝色无圆角 按钮
				setMarginsAndHeight(0, 0, 0, 0, 51);
				button.setBackgroundResource(R.drawable.my_btn_blue_square_selector);
				button.setTextColor(getResources().getColor(R.color.common_white_color));
				button.setClickable(true);
			}else if (style == 7) { // 无圆角 不可点击 按钮
				setMarginsAndHeight(0, 0, 0, 0, 51);
				button.setBackgroundColor(getResources().getColor(R.color.btn_no_click_color));
				button.setTextColor(getResources().getColor(R.color.common_white_color));
				button.setClickable(false);
			}else if (style == 8) { // 白色 无圆角 按钮
				setMarginsAndHeight(0, 0, 0, 0, 51);
				button.setBackgroundResource(R.drawable.my_btn_white_square_selector);
				button.setClickable(true);
			}else if (style == 9) { // 白色 无圆角 不可点击 按钮
				setMarginsAndHeight(0, 0, 0, 0, 51);
				button.setBackgroundResource(R.drawable.my_btn_white_square_shape);
				button.setTextColor(getResources().getColor(R.color.light_grey_color));
				button.setClickable(false);
			}
		}
	}
	
	public void setMarginsAndHeight(int left, int top, int right, int bottom, int height){
		// Width always fills the parent; setMarginsAndSize takes a fixed width instead.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(height));
		lp.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
		button.setLayoutParams(lp);
	}
	
	public void setMarginsAndSize(int left, int top, int right, int bottom, int height, int width){
		// Like setMarginsAndHeight, but with a fixed width in dp instead of MATCH_PARENT.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(width), dp2px(height));
		lp.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
		button.setLayoutParams(lp);
	}
	
	/**
	 * For non-negative dp, adding 0.5 before truncating rounds to the nearest pixel: at density
	 * 1.5, 14 dp gives 21.5 and then 21 px; at density 2, 51 dp gives 102.5 and then 102 px.
	 */
	public int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
