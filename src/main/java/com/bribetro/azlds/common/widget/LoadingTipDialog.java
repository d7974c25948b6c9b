/*
 * Shows the loading_tip layout with a text line that callers can hide or relabel.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bribetro.azlds.R;

public class LoadingTipDialog extends Dialog {

	private TextView tipText;

	public LoadingTipDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingTipDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_tip);
		tipText = (TextView) findViewById(R.id.tv_init);
	}

	public void setTipVisibility(int visibility) {
		// tipText stays null until onCreate runs on the first show(), so calls made before that
		// are ignored; null text is ignored too.
		if (tipText != null) {
			tipText.setVisibility(visibility);
		}
	}

	public void setTipText(String text) {
		if (tipText != null && text != null) {
			tipText.setText(text);
		}
	}

}
