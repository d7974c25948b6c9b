/*
 * Shows a masked password entry with an OK button, a show/hide toggle, a forgot-password link and
 * a close image, bound to the dialog_invest layout in onCreate. onCreate runs on the first show(),
 * so setTitleInfo, getInputText, getInputLength and showError need the dialog shown first, because
 * their view fields are null before then. Typing drives afterTextChanged, which styles OK as
 * enabled or disabled and clears the error state when the field empties. Clicks on OK and on the
 * forgot-password link both go to the one OnInvestClickListener with the clicked view, so the
 * listener tells them apart by the view's id.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;

/**
 * 交易密码，认证
 */
public class InvestDialog extends Dialog implements
		android.view.View.OnClickListener, EditTextLayout.TextWatcher {

	OnInvestClickListener listener;
	Button btnOk;
	ImageView displayImg;
	EditTextLayout editTextLayout;
	TextView forgetPwdText;
	ImageView deleteImg;
	RelativeLayout editLayout;
	RelativeLayout displayLayout;
	TextView errMessageText;
	TextView titleText;
	/**
	 * Stays null unless given to the two-argument constructor; onCreate passes it to the field as
	 * is.
	 */
	String hint = null;

	Context context;
	/**
	 * True while the password is shown in plain text; it is flipped on each tap of the toggle
	 * area, so the icon and the transformation stay in step.
	 */
	private boolean pwdVisible = false;

	public InvestDialog(Context context) {
		super(context, R.style.NotiDialog);
		this.context = context;
	}

	public InvestDialog(Context context, String hint) {
		super(context, R.style.NotiDialog);
		this.context = context;
		this.hint = hint;
	}

	/**
	 * Maps full-width characters to ASCII, for example 'Ｂ' (65314) becomes 65314 - 65248 = 66,
	 * which is 'B'. Characters outside the full-width block, such as CJK letters, are copied
	 * unchanged, and a null input throws.
	 */
	private static String toHalfWidth(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '　') // 全角空格为12288，半角空格为32
				c[i] = ' ';
			else if (c[i] > '\uFF00' && c[i] < '\uFF5F') // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invest);

		displayImg = (ImageView) findViewById(R.id.display_img);
		displayLayout = (RelativeLayout) findViewById(R.id.linear_display);
		displayLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_txt);

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);

		editTextLayout = (EditTextLayout) findViewById(R.id.edt_pwd);
		// Starts masked, matching pwdVisible's initial false.
		editTextLayout
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		editTextLayout.setTextWatcher(this);

		editTextLayout.setHint(hint);
		errMessageText = (TextView) findViewById(R.id.tv_err_message);
		deleteImg = (ImageView) findViewById(R.id.iv_delete);
		deleteImg.setOnClickListener(this);

		editLayout = (RelativeLayout) findViewById(R.id.rel_edit);
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
		forgetPwdText.setOnClickListener(this);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	public String getInputText() {
		return editTextLayout.getText().toString();
	}
	
	public int getInputLength() {
		return editTextLayout.getText().length();
	}

	/**
	 * When showForgetPwd is false, the link is hidden with GONE, so it takes no space in the
	 * layout.
	 */
	public void setTitleInfo(boolean showForgetPwd, String title) {
		if (!showForgetPwd) {
			forgetPwdText.setVisibility(View.GONE);
		} else {
			forgetPwdText.setVisibility(View.VISIBLE);
		}
		titleText.setText(title);
	}

	public void setOnInvestClickListener(OnInvestClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:

			if (listener != null) {
				listener.onInvestClick(v);
			}

			break;
		case R.id.linear_display:
			// HideReturnsTransformationMethod shows the characters plainly, and
			// PasswordTransformationMethod masks them again.
			if (!pwdVisible) {
				displayImg.setBackgroundResource(R.drawable.display_pwd_s);
				editTextLayout
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				displayImg.setBackgroundResource(R.drawable.display_pwd);
				editTextLayout
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			pwdVisible = !pwdVisible;
			// Queues a redraw so the new masking shows at once.
			editTextLayout.postInvalidate();
			break;
		case R.id.iv_delete:
			// Closes without notifying the listener.
			this.dismiss();
			break;
		case R.id.tv_forget_pwd:
			if (listener != null) {
				listener.onInvestClick(v);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Only the empty case resets the border to gray and hides the message; while text remains,
		// a red border from showError stays.
		if (!TextUtils.isEmpty(editTextLayout.getText().toString())) {
			btnOk.setClickable(true);
			btnOk.setBackgroundResource(R.drawable.blue_btn_selector);
		} else {
			editLayout.setBackgroundResource(R.drawable.btn_gray_lv_shape);
			btnOk.setClickable(false);
			btnOk.setBackgroundResource(R.drawable.btn_hui_selector);
			errMessageText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shakes the input row, gives it a red border and shows errString; this state lasts until the
	 * field is emptied.
	 */
	public void showError(String errString) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.shake);
		editLayout.startAnimation(animation);
		editLayout.setBackgroundResource(R.drawable.btn_gray_red_shape);
		errMessageText.setVisibility(View.VISIBLE);
		errMessageText.setText(errString);
	}

	public interface OnInvestClickListener {
		public void onInvestClick(View view);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
