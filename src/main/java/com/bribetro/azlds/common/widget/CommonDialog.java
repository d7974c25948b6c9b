package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetro.azlds.R;

/**
 * 标题 + 内容 + 一个按钮的提示框。各 set 方法在 show() 之后调用。
 */
public class CommonDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private Button button;

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base_common);
		titleView = (TextView) findViewById(R.id.common_dialog_title);
		contentView = (TextView) findViewById(R.id.common_dialog_content);
		button = (Button) findViewById(R.id.common_dialog_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	/**
	 * 点击按钮先关闭对话框，再回调 listener
	 */
	public void setOnButtonClickListener(final View.OnClickListener listener) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
