/*
 * Builds a demo screen of button styles. onCreate inflates the layout into the base activity, then
 * gives each MyButtonView a label and a style index through setDrawableRes, and wires click
 * listeners on three of the views. The first button reopens one MyEditTextDialog kept in a field,
 * and that dialog's confirm view triggers an inline error. The second button and both sides of the
 * MyButtonTwoView each build a new MyNotiDialog, call show() and only then fill its text and
 * listeners, the same order the edit dialog follows. Clicks inside the dialogs end in a toast from
 * ToastUtil.
 */
package com.bribetro.azlds.common.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.utils.ToastUtil;

public class TextButtonActivity extends BaseActivity {
	private MyEditTextDialog editTextDialog;
	private MyButtonView primaryBlueButton;
	private MyButtonView normalWhiteButton;
	private MyButtonView disabledButton;
	private MyButtonView secondaryButton;
	private MyButtonView disabledSecondaryButton;
	private MyButtonView pageTopBlueButton;
	private MyButtonView pageTopDisabledButton;
	private MyButtonView pageTopWhiteButton;
	private MyButtonView pageTopDisabledSecondaryButton;
	private MyButtonTwoView twoSideButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_text_button);
		// The dialog is created once here rather than on each click, so every tap of the first
		// button shows this same instance again.
		editTextDialog = new MyEditTextDialog(this);
		primaryBlueButton = (MyButtonView) findViewById(R.id.mybutton1);
		primaryBlueButton.setButtonText("重要按钮 蓝色");
		primaryBlueButton.setDrawableRes(1);
		primaryBlueButton.setOnClickListener(new com.bribetro.azlds.common.widget.MyButtonView.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new listener object is passed to the dialog on every click of the first
				// button. It reacts only to the view whose id is R.id.my_button and ignores any
				// other view.
				editTextDialog.setOnDialogClickListener(new MyEditTextDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(View v) {
						if (v.getId() == R.id.my_button) {
							editTextDialog.showError("错误提示内容");
						}
					}
				});
				// show() comes before setDialogContent(). An Android Dialog runs onCreate on its first
				// show(), and a dialog that finds its views there, as UpdateNotiDialog does,
				// cannot fill them earlier.
				editTextDialog.show();
				editTextDialog.setDialogContent("确定", "标题", "超链接", "提示内容", false);
			}
		});
		normalWhiteButton = (MyButtonView) findViewById(R.id.mybutton2);
		normalWhiteButton.setButtonText("一般按钮 白色");
		normalWhiteButton.setDrawableRes(2);
		normalWhiteButton.setOnClickListener(new com.bribetro.azlds.common.widget.MyButtonView.OnClickListener() {

			@Override
			public void onClick(View view) {
				showNoticeDialog();
			}
		});
		// Buttons three to nine get text and a style index but no click listener.
		disabledButton = (MyButtonView) findViewById(R.id.mybutton3);
		disabledButton.setButtonText("不可点击按钮");
		disabledButton.setDrawableRes(3);
		secondaryButton = (MyButtonView) findViewById(R.id.mybutton4);
		secondaryButton.setButtonText("次要按钮");
		secondaryButton.setDrawableRes(4);

		disabledSecondaryButton = (MyButtonView) findViewById(R.id.mybutton5);
		disabledSecondaryButton.setButtonText("不可点击按钮");
		disabledSecondaryButton.setDrawableRes(5);
		pageTopBlueButton = (MyButtonView) findViewById(R.id.mybutton6);
		pageTopBlueButton.setButtonText("页面置顶按钮 蓝色");
		pageTopBlueButton.setDrawableRes(6);

		pageTopDisabledButton = (MyButtonView) findViewById(R.id.mybutton7);
		pageTopDisabledButton.setButtonText("页面置顶按钮 不可以点击");
		pageTopDisabledButton.setDrawableRes(7);
		pageTopWhiteButton = (MyButtonView) findViewById(R.id.mybutton8);
		pageTopWhiteButton.setButtonText("页面置顶按钮 白色");
		pageTopWhiteButton.setDrawableRes(8);

		pageTopDisabledSecondaryButton = (MyButtonView) findViewById(R.id.mybutton9);
		pageTopDisabledSecondaryButton.setButtonText("页面置顶按钮 不可以点击");
		pageTopDisabledSecondaryButton.setDrawableRes(9);
		twoSideButton = (MyButtonTwoView) findViewById(R.id.mybutton10);
		twoSideButton.setButtonTexts("左边按钮", "右边按钮");
		twoSideButton
				.setOnClickListener(new com.bribetro.azlds.common.widget.MyButtonTwoView.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The two-sided view passes the tapped side as the view. An id of 9999
						// opens the two-button dialog, and any other id opens the SMS hint dialog.
						if (view.getId() == 9999) {
							showCancelDialog();
						} else {
							showSmsHintDialog();
						}
					}
				});
	}

	private void showNoticeDialog() {

		// A new dialog is built on each call, and the content is set only after show().
		MyNotiDialog notiDialog = new MyNotiDialog(this);
		notiDialog.show();
		notiDialog.showWithIconAndButton(R.drawable.chenggongicon, "标题",
				"内容", "确定");
		
		notiDialog.setKnowClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showErrorMessage(TextButtonActivity.this, "确定");
			}
		});
	}

	private void showCancelDialog() {
		MyNotiDialog dialog = new MyNotiDialog(this);
		dialog.show();
		// setOkClickListener returns an object on which setCancelClickListener is chained, here
		// with null.
		dialog.showTwoButtons("标题", "内容", "取消", "确定");
		dialog.setOkClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showErrorMessage(TextButtonActivity.this, "确定");
			}
		}).setCancelClickListener(null);

	}

	private void showSmsHintDialog() {
		String str = "注册短信，每天只能发送3次/天";
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// The span runs from the first "3" to the end of the string, so only that tail is colored.
		// The string must contain "3": indexOf would otherwise return -1, which setSpan rejects as
		// a start. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		style.setSpan(new ForegroundColorSpan(Color.argb(255, 87, 202, 139)),
				str.indexOf("3"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		MyNotiDialog dialog = new MyNotiDialog(this);
		dialog.show();
		dialog.setSpannableStringBuilderTextNoButton(style, "确定");
		dialog.setKnowClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showErrorMessage(TextButtonActivity.this, "确定");
			}
		});

	}
}
