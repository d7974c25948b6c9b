/*
 * Shows a notice from the notidialog layout with a title, main text, optional second text and
 * icon, and either a confirm/cancel row or a single acknowledge button. Constructors store text
 * only. onCreate, run by Dialog on the first show() or create(), finds every view and applies the
 * stored title and content. All other methods write to those views, so they must be called after
 * that. The show methods switch between the two button rows, the content methods hide the title
 * and set alignment, and each listener setter wraps the caller's listener so the dialog dismisses
 * first.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;

/**
 * @description:操作提示
 */
public class NotiDialog extends Dialog {
	TextView titleView;
	TextView contentView;
	LinearLayout buttonLayout;
	LinearLayout oneButtonLayout;
	TextView content2View;
	ImageView iconView;
	Button cancelButton;
	Button confirmButton;
	Button knowButton;
	String content;
	String title;

	public NotiDialog(Context context, String content) {
		super(context, R.style.NotiDialog);
		this.content = content;
	}

	public NotiDialog(Context context, String title, String content) {
		super(context, R.style.NotiDialog);
		this.content = content;
		this.title = title;
	}

	public NotiDialog(Context context) {
		super(context, R.style.NotiDialog);
	}

	/**
	 * Takes a caller-chosen theme in place of R.style.NotiDialog.
	 */
	public NotiDialog(Context context, int theme, String content) {
		super(context, theme);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notidialog);
		buttonLayout = (LinearLayout) findViewById(R.id.notice_buttonLayout);
		oneButtonLayout = (LinearLayout) findViewById(R.id.notice_one_btn_Layout);
		knowButton = (Button) findViewById(R.id.notice_know);
		iconView = (ImageView) findViewById(R.id.dialog_img);
		confirmButton = (Button) findViewById(R.id.notice_confirm);
		contentView = (TextView) findViewById(R.id.notice_content);
		contentView.setText(content);
		content2View = (TextView) findViewById(R.id.notice_content_2);
		titleView = (TextView)findViewById(R.id.notice_title);
		titleView.setText(title);
		cancelButton = (Button) findViewById(R.id.notice_cancel);
		// Taps outside the window do not close the dialog.
		setCanceledOnTouchOutside(false);
		int sdk = XybApplication.getSdkVersion();
		// Below API 11 the confirm and cancel buttons get separate left and right selector
		// backgrounds.
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			confirmButton.setBackgroundResource(R.drawable.notidialog_leftbtn_selector);
			cancelButton.setBackgroundResource(R.drawable.notidialog_rightbtn_selector);
		}
	}
	
	public void setContentTextColor(int color) {
		contentView.setTextColor(color);
	}
	/**
	 * size is taken in sp, so 16 means 16 sp whatever the display density.
	 */
	public void setContentTextSize(int size) {
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
	}

	/**
	 * A null listener leaves the confirm button's current listener in place; the know and cancel
	 * setters fall back to a plain dismiss instead.
	 */
	public NotiDialog setConfirmClickListener(final View.OnClickListener listener) {
		if (null != listener) {
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		}
		return this;
	}
	
	public NotiDialog setKnowClickListener(final View.OnClickListener listener) {
		if (null != listener) {
			knowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		} else {
			knowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return this;
	}

	public NotiDialog setCancelClickListener(final View.OnClickListener listener) {
		if (null != listener) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		} else {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return this;
	}

	public void setTitleText(String title) {
		this.title = title;
		titleView.setText(this.title);
	}
	public void setIconResource(int resId) {
		iconView.setVisibility(View.VISIBLE);
		iconView.setBackgroundResource(resId);
	}
	public void setContentText(String content) {
		this.content = content;
		contentView.setText(this.content);
	}
	/**
	 * Acts only while the second text is GONE; once it is visible, later calls leave its text
	 * unchanged.
	 */
	public void showSecondaryContent(String text2) {
		if (content2View.getVisibility() == View.GONE) {
			content2View.setVisibility(View.VISIBLE);
			content2View.setText(text2);
		}
	}
	/**
	 * Hides the title. Shorter text does not reset gravity, so a 12-character string keeps
	 * whatever alignment the layout or an earlier call set, while a 13-character string switches
	 * it to left.
	 */
	public void showContentWithoutTitle(String content) {
		titleView.setVisibility(View.GONE);
		this.content = content;
		// long text is left-aligned
		if (content.length() > 12) {
			contentView.setGravity(Gravity.LEFT);
		}
		contentView.setText(this.content);
	}


	public void showBoldContent(Context context,String content) {
		titleView.setVisibility(View.GONE);
		this.content = content;
		// long text is left-aligned
		if (content.length() > 12) {
			contentView.setGravity(Gravity.LEFT);
		}
		contentView.setText(this.content);
		// Fake bold is set on the TextView's own paint, so it stays on for any text set later,
		// including through setContentText.
		contentView.getPaint().setFakeBoldText(true);
		// The colour comes from the passed context's resources rather than the dialog's.
		contentView.setTextColor(context.getResources().getColor(R.color.main_grey_color));
	}
	/**
	 * Always centres the text, whatever its length, unlike showContentWithoutTitle.
	 */
	public void showCenteredContent(String content) {
		titleView.setVisibility(View.GONE);
		this.content = content;
		contentView.setGravity(Gravity.CENTER);
		contentView.setText(this.content);
	}
	public void showLeftContent(String content) {
		titleView.setVisibility(View.GONE);
		this.content = content;
		contentView.setText(this.content);
		contentView.setGravity(Gravity.LEFT);
	}
	/**
	 * Shows the two-button row and hides the single button. Only the confirm label changes; cancel
	 * keeps its text unless setCancelText is called.
	 */
	public void showConfirmButtons(String confirmText) {
		buttonLayout.setVisibility(View.VISIBLE);
		oneButtonLayout.setVisibility(View.GONE);
		confirmButton.setText(confirmText);
	}
	public void setCancelText(String cancelText) {
		cancelButton.setText(cancelText);
	}
	/**
	 * The opposite of showConfirmButtons: hides the two-button row and shows only the acknowledge
	 * button.
	 */
	public void showKnowButton(String knowText) {
		buttonLayout.setVisibility(View.GONE);
		oneButtonLayout.setVisibility(View.VISIBLE);
		knowButton.setText(knowText);
	}
}
