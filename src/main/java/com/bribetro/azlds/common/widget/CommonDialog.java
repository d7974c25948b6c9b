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
		setOnButtonClickListener(null);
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
	public void setOnButtonClickListener(View.OnClickListener listener) {
		dismissOnClick(this, button, listener);
	}

	/**
	 * 点击 button 先关闭 dialog，再回调 listener（可为 null，只关闭）
	 */
	public static void dismissOnClick(final Dialog dialog, View button, final View.OnClickListener listener) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
