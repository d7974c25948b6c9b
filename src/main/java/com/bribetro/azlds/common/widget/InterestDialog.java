package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bribetro.azlds.R;

/**
 * 显示一段提示文字的对话框，点按钮关闭。setContent 在 show() 之后调用。
 */
public class InterestDialog extends Dialog {

	private TextView contentView;

	public InterestDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base_interest);
		contentView = (TextView) findViewById(R.id.interest_dialog_content);
		CommonDialog.dismissOnClick(this, findViewById(R.id.interest_dialog_button), null);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}
}
