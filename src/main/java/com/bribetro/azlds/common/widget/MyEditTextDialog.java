/*
 * Shows a titled single-field input with a link, an OK button built from MyButtonView, a close
 * area and, for passwords, a show/hide toggle, laid out from dialog_my_edittext in onCreate.
 * setDialogContent fills the title, link, hint and button text and starts OK in the grey
 * non-clickable style. Typing switches OK between style 1 and style 3, and emptying the field
 * clears any error that showError set. Taps on OK and on the link reach the single
 * OnDialogClickListener with the tapped view; closing dismisses without calling it.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;

public class MyEditTextDialog extends Dialog implements View.OnClickListener,
		EditTextLayout.TextWatcher {

	private Context context;
	private RelativeLayout closeLayout;
	private TextView titleText;
	private TextView linkText;
	private EditTextLayout editText;
	private RelativeLayout contentLayout;
	private MyButtonView okButton;
	private RelativeLayout displayLayout;
	private ImageView displayImg;
	private TextView errText;
	private RelativeLayout errLayout;

	OnDialogClickListener dialogListener;
	/**
	 * Starts false, matching the masked state set by setDialogContent when isPassword is true.
	 */
	private boolean pwdVisible = false;

	public MyEditTextDialog(Context context) {
		super(context, R.style.NotiDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_my_edittext);

		displayImg = (ImageView) findViewById(R.id.display_img);
		displayLayout = (RelativeLayout) findViewById(R.id.linear_display);
		displayLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_txt);
		closeLayout = (RelativeLayout) findViewById(R.id.close_relative);
		closeLayout.setOnClickListener(this);
		okButton = (MyButtonView) findViewById(R.id.btn_my_dialog_ok);
		// The view passed on is MyButtonView's inner Button, not okButton, so the listener tells
		// OK from the link by that Button's id.
		okButton.setOnClickListener(new MyButtonView.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialogListener != null) {
					dialogListener.onDialogClick(view);
				}
			}
		});
		
		contentLayout = (RelativeLayout) findViewById(R.id.contxt_relative);
		editText = (EditTextLayout) findViewById(R.id.edt_txt);
		editText.setTextWatcher(this);
		linkText = (TextView) findViewById(R.id.link_txt);
		linkText.setOnClickListener(this);
		errText = (TextView) findViewById(R.id.err_txt);
		errLayout = (RelativeLayout) findViewById(R.id.err_relative);
		setCanceledOnTouchOutside(false);
	}

	public String getInputText() {
		return editText.getText().toString();
	}

	/**
	 * Call after show(), because the views exist only after onCreate. With isPassword true the
	 * field is masked and the toggle shown. With false the toggle is hidden and the transformation
	 * is left as it is.
	 */
	public void setDialogContent(String buttonText, String title, String linkName,
			String hint, boolean isPassword) {
		// This sets the wrapper layout; the inner button's clickability comes from
		// setDrawableRes(3) below.
		okButton.setClickable(false);
		okButton.setButtonText(buttonText);
		okButton.setDrawableRes(3);
		titleText.setText(title);
		linkText.setText(linkName);
		editText.setHint(hint);
		if(isPassword){
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			displayLayout.setVisibility(View.VISIBLE);
		}else {
			displayLayout.setVisibility(View.GONE);
		}
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_display:
			if (!pwdVisible) {
				displayImg.setBackgroundResource(R.drawable.display_pwd_s);
				editText.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				displayImg.setBackgroundResource(R.drawable.display_pwd);
				editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			pwdVisible = !pwdVisible;
			editText.postInvalidate();
			break;
		// Dismisses without telling dialogListener.
		case R.id.close_relative:
			this.dismiss();
			break;	
		case R.id.link_txt:
			if (dialogListener != null) {
				dialogListener.onDialogClick(v);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public  void afterTextChanged(Editable editable) {
		// As in setDialogContent, the inner button is enabled through the style: 1 makes it
		// clickable and 3 does not. The red border and error row are cleared only when the field
		// becomes empty.
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			okButton.setClickable(true);
			okButton.setDrawableRes(1);
		} else {
			contentLayout.setBackgroundResource(R.drawable.btn_gray_lv_shape);
			errLayout.setVisibility(View.GONE);
			okButton.setClickable(false);
			okButton.setDrawableRes(3);
		}
	}

	/**
	 * The red border, error row and text stay until the field is emptied; the shake uses the
	 * context given to the constructor.
	 */
	public void showError(String errString) {
		contentLayout.setBackgroundResource(R.drawable.btn_gray_red_shape);
		errLayout.setVisibility(View.VISIBLE);
		errText.setText(errString);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.shake);
		contentLayout.startAnimation(animation);
	}

	public interface OnDialogClickListener {
		public void onDialogClick(View view);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
