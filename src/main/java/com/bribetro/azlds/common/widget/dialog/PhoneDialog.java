/*
 * A NotiDialog preset in onCreate as a call confirmation: the title view is hidden, and the
 * confirm and cancel labels are filled in. setConfirmText goes through the same showConfirmButtons
 * call that onCreate uses with 拨打.
 */
package com.bribetro.azlds.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.widget.NotiDialog;

/**
 * 拨打电话确认框：内容为提示文字，"拨打" / "取消" 两个按钮，没有标题。
 * 各 set 方法在 show() 之后调用。
 */
public class PhoneDialog extends NotiDialog {

	public PhoneDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is hidden with GONE rather than INVISIBLE, so it also takes up no space.
		findViewById(R.id.notice_title).setVisibility(View.GONE);
		showConfirmButtons("拨打");
		setCancelText("取消");
		setCancelClickListener(null);
	}

	/**
	 * 确认按钮的文字
	 */
	public void setConfirmText(String text) {
		showConfirmButtons(text);
	}
}
