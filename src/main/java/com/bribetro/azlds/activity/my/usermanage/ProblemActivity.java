/*
 * Contact-support screen with two rows. One opens a chat URI through ACTION_VIEW and shows a toast
 * when that fails. The other opens the dialer with a number filled in. A result carrying data for
 * request code 1 closes this screen with RESULT_OK.
 */
package com.bribetro.azlds.activity.my.usermanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.utils.ToastUtil;

/**
 * 
 * 类 名：ProblemActivity
 * 功 能：联系客服
 */
public class ProblemActivity extends BaseActivity implements View.OnClickListener {

	private int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_problem);
		
		bindViews();
		initTitleBar();
	}
	
	
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		findViewById(R.id.call_phone_relative).setOnClickListener(this);
		findViewById(R.id.qq_relative).setOnClickListener(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		setTitleText(getString(R.string.customer));
	}
	
	/**
	 * layout的单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq_relative:
			try {
				// Failures such as no installed app handling this URI scheme land in the catch and
				// show a toast.
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1000000001")));
			} catch (Exception e) {
				ToastUtil.showToast(this,getString(R.string.no_qq_apk));
			}
			break;
		case R.id.call_phone_relative:
			try {
				// ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
				// permission. Failures here are silently ignored.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only non-null data under request code 1 counts; this screen then finishes and passes
		// RESULT_OK on to its own caller.
		if ((intent != null) && (requestCode == 1)) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
}
