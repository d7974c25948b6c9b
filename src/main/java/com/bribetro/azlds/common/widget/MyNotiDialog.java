/*
 * Builds a notice dialog from the my_notidialog layout with a title, a message, an optional image,
 * and either an OK/cancel pair or one acknowledge button. Constructors only store text. onCreate,
 * which Dialog runs on the first show() or create(), inflates the layout, looks up every view and
 * copies the stored title and message in. Every later setter and show method writes to those
 * views, so it must be called after show(); before that the view fields are still null and throw.
 * Each button wrapper dismisses the dialog before calling the caller's listener, and the listener
 * setters return the dialog so calls can be chained.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;

public class MyNotiDialog extends Dialog {

	/**
	 * Kept for the colour lookups in setNoTitlePromptStyle.
	 */
	private Context context;
	/**
	 * Holds the last text applied; onCreate shows whatever content and title hold, and a null
	 * value shows as empty text.
	 */
	private String content;
	private String title;

	private TextView contentView;
	private Button okButton;
	private TextView titleView;
	private Button cancelButton;
	private Button knowButton;
	private LinearLayout doubleButtonLayout;
	private LinearLayout oneButtonLayout;
	private ImageView dialogImage;

	public MyNotiDialog(Context context, String content) {
		super(context, R.style.NotiDialog);
		this.context = context;
		this.content = content;
	}

	public MyNotiDialog(Context context, String title, String content) {
		super(context, R.style.NotiDialog);
		this.context = context;
		this.content = content;
		this.title = title;
	}
	public MyNotiDialog(Context context) {
		super(context, R.style.NotiDialog);
		this.context = context;
	}
	
	/**
	 * The only constructor that takes a caller-chosen theme instead of R.style.NotiDialog; title
	 * stays null.
	 */
	public MyNotiDialog(Context context, int theme, String content) {
        super(context, theme);
        this.content = content;
        this.context = context;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notidialog);
		dialogImage = (ImageView)findViewById(R.id.dialog_img);		
		contentView = (TextView) findViewById(R.id.conteTextView);
		contentView.setText(content);
		titleView = (TextView)findViewById(R.id.titleTextView);
		titleView.setText(title);
		doubleButtonLayout = (LinearLayout) findViewById(R.id.doublebtn);
		oneButtonLayout = (LinearLayout) findViewById(R.id.onebtn);
		knowButton = (Button)findViewById(R.id.knowButton);
		okButton = (Button) findViewById(R.id.okButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		
		// Taps outside the dialog window do not close it.
		setCanceledOnTouchOutside(false);
		int sdk = XybApplication.getSdkVersion();
		// Below API 11 (Honeycomb) the two buttons get separate left and right selector
		// backgrounds; newer versions keep the layout's own.
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			okButton.setBackgroundResource(R.drawable.notidialog_leftbtn_selector);
			cancelButton.setBackgroundResource(R.drawable.notidialog_rightbtn_selector);
		}
	}
	
	/**
	 * A null listener changes nothing, so the OK button keeps its current listener; the know and
	 * cancel setters instead fall back to a plain dismiss.
	 */
	public MyNotiDialog setOkClickListener(final View.OnClickListener listener) {
		if (null != listener) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismiss runs first, so the dialog is already closed even if the caller's
					// listener throws.
					dismiss();
					listener.onClick(v);
				}
			});
		}
		return this;
	}
	
	public MyNotiDialog setKnowClickListener(final View.OnClickListener listener) {
		if (null != listener) {
			knowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		} else {
			// With no listener the know button still closes the dialog.
			knowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return this;
	}

	public MyNotiDialog setCancelClickListener(final View.OnClickListener listener) {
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
	/**
	 * Switches to the single-button form with an image. The image is set as the view background,
	 * so it is drawn stretched to the view's bounds rather than as image content.
	 */
	public void showWithIconAndButton(int imgId, String title, String content, String btnText) {
		this.title = title;
		this.content = content;
		contentView.setText(this.content);
		titleView.setText(this.title);
		dialogImage.setBackgroundResource(imgId);
		dialogImage.setVisibility(View.VISIBLE);
		knowButton.setText(btnText);
		doubleButtonLayout.setVisibility(View.GONE);
		oneButtonLayout.setVisibility(View.VISIBLE);
	}

	public void setKnowTextColor(int color) {
		
		knowButton.setTextColor(color);
		
	}

	/**
	 * Colours title characters [0, length) grey and [length, end) red, using the title currently
	 * shown. For example, "Note: 5 left" with length 5 makes "Note:" grey and the rest red. length
	 * must lie between 0 and the title length, or setSpan throws.
	 */
	public void setNoTitlePromptStyle(int length) {


			ForegroundColorSpan greySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_grey_color));
			ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_theme_red));
			// The title is read back as a plain String, so any spans from an earlier call are
			// dropped before the two new ones are set.
			SpannableStringBuilder builder = new SpannableStringBuilder(titleView.getText().toString());
			builder.setSpan(greySpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan, length, titleView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			titleView.setText(builder);

	}
	
	public void showTwoButtons(String title, String content, String cancelText, String okText) {
		this.title = title;
		this.content = content;
		contentView.setText(this.content);
		titleView.setText(this.title);
		cancelButton.setText(cancelText);
		okButton.setText(okText);
		doubleButtonLayout.setVisibility(View.VISIBLE);
		oneButtonLayout.setVisibility(View.GONE);
		// The image stays hidden; only showWithIconAndButton touches it again.
		dialogImage.setVisibility(View.GONE);
	}

	public void setTitleTextWithButton(String title, String content, String btnText) {
		this.title = title;
		this.content = content;
		contentView.setText(this.content);
		titleView.setText(this.title);
		knowButton.setText(btnText);
		doubleButtonLayout.setVisibility(View.GONE);
		oneButtonLayout.setVisibility(View.VISIBLE);
		dialogImage.setVisibility(View.GONE);
	}

	/**
	 * Hides the message view. No method in this class makes it visible again, so later show calls
	 * on the same dialog display only the title.
	 */
	public void setTitleTextNoButton(String title,String btnText) {
		this.title = title;
		titleView.setText(this.title);
		knowButton.setText(btnText);
		contentView.setVisibility(View.GONE);
		dialogImage.setVisibility(View.GONE);
		doubleButtonLayout.setVisibility(View.GONE);
		oneButtonLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Works like setTitleTextNoButton but keeps the caller's spans by passing the builder straight
	 * to the title view. The title and content fields are left as they were, so they no longer
	 * match what is shown.
	 */
	public void setSpannableStringBuilderTextNoButton(SpannableStringBuilder sb,String btnText) {
		titleView.setText(sb);
		knowButton.setText(btnText);
		contentView.setVisibility(View.GONE);
		dialogImage.setVisibility(View.GONE);
		doubleButtonLayout.setVisibility(View.GONE);
		oneButtonLayout.setVisibility(View.VISIBLE);
	}
}
