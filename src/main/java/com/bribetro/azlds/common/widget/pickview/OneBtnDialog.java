/*
 * A dialog with one message and one button, built from its own layout in onCreate. The view fields
 * are assigned only there, so they stay null until the dialog has been created.
 */
package com.bribetro.azlds.common.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.widget.CommonDialog;

/**
 * 一段提示文字 + 一个按钮的对话框。各 set 方法在 show() 之后调用。
 */
public class OneBtnDialog extends Dialog {

	private TextView messageView;
	private Button button;

	public OneBtnDialog(Context context) {
		// Uses the NotiDialog style, so it looks like the app's other notice dialogs.
		super(context, R.style.NotiDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base_one_btn);
		// The dialog can only be closed through its button, not by tapping outside it.
		setCanceledOnTouchOutside(false);
		// Looked up only after setContentView, because before that findViewById finds nothing. A
		// set method called before show() would therefore hit a null field.
		messageView = (TextView) findViewById(R.id.one_btn_dialog_message);
		button = (Button) findViewById(R.id.one_btn_dialog_button);
		// Wires the button to close the dialog even if the caller never sets a listener.
		setOnConfirmListener(null);
	}

	/**
	 * 点击按钮先关闭对话框，再回调 listener（可为 null，只关闭）
	 */
	public void setOnConfirmListener(View.OnClickListener listener) {
		CommonDialog.dismissOnClick(this, button, listener);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
