/*
 * Asks for a six-digit numeric SMS code, showing a phone number and a get-code link, laid out from
 * dialog_kq_pay in onCreate. Cancel, sure and get-code clicks go straight to the
 * View.OnClickListener given to the three-argument constructor; the other constructors leave it
 * null, so those views get no listener. Only the delete button is handled here, by dismissing. The
 * getters and setters touch views set in onCreate, so the dialog must be shown first.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetro.azlds.R;

public class KQPayDialog extends Dialog implements View.OnClickListener,
		EditTextLayout.TextWatcher {

	private TextView phoneText;
	private TextView getCodeText;
	private TextView errMessageText;
	private Context context;

	private Button cancelButton;
	private Button sureButton;
	private Button deleteButton;
	private EditTextLayout codeEdit;

	/**
	 * Shared by three views; the receiver tells them apart by id or by comparing with
	 * getGetCodeView().
	 */
	private View.OnClickListener listener;

	public KQPayDialog(Context context, int theme,
			View.OnClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	protected KQPayDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public KQPayDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_kq_pay);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(listener);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(listener);
		errMessageText = (TextView) findViewById(R.id.tv_err_message);

		errMessageText.setVisibility(View.GONE);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		getCodeText = (TextView) findViewById(R.id.tv_get_code);
		getCodeText.setOnClickListener(listener);

		codeEdit = (EditTextLayout) findViewById(R.id.edt_code);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setTextHint("6位短信验证码");
		codeEdit.setMaxLength(6);
		codeEdit.setTextWatcher(this);
	}

	public View getGetCodeView() {
		return getCodeText;
	}

	public String getCode() {
		// Returns an empty string rather than null when nothing is typed.
		if (codeEdit.getText() != null && codeEdit.getText().length() > 0) {
			return codeEdit.getText().toString();
		} else {
			return "";
		}
	}

	public void showError(String errString) {
		errMessageText.setVisibility(View.VISIBLE);
		// A null or empty errString still shows the error view, keeping its previous text.
		if (errString != null && !errString.equals("")) {
			errMessageText.setText(errString);
		}
	}

	public void setErrVisibility(int visible) {
		errMessageText.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_delete:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	/**
	 * Gives the same text as getCode but with surrounding whitespace removed, and with no null
	 * check on the field's text.
	 */
	public String getTrimmedCode() {
		return codeEdit.getText().trim().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void setPhone(String phone) {
		// A null or empty phone keeps whatever text the layout gave the view.
		if (phone != null && !phone.equals("")) {
			phoneText.setText(phone);
		}
	}

}
