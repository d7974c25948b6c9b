/*
 * Customer-contact screen with three rows. One row starts an Ntalker chat, one opens the phone
 * dialer with a fixed number after a confirm dialog, and one copies a text resource to the
 * clipboard and launches an external app by its package. onCreate logs the user into the chat SDK
 * and requests its runtime permissions before any row can be tapped, so a chat always starts under
 * the logged-in phone identity.
 */
package com.bribetro.azlds.activity.my.set.customer;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.common.widget.dialog.PhoneDialog;

public class XsdContactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rebuilt on each chat tap; it stays null until the first one.
	 */
	ChatParamsBody chatParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_xsd_contact);
		bindViews();
		initTitleAndLogin();
		// 请求小能客服所需的运行时权限
		String[] permissionArray =
		{ permission.READ_PHONE_STATE, permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE,
				permission.CAMERA };
		Ntalker.getInstance().getPermissions(this, 200, permissionArray);
	}

	private void bindViews() {
		findViewById(R.id.relative_serviceqq).setOnClickListener(this);
		findViewById(R.id.relative_servicephone_xsd).setOnClickListener(this);
		findViewById(R.id.relative_wxgzh).setOnClickListener(this);
	}

	private void initTitleAndLogin() {
		// 设置title内容
		setTitleText(getResources().getString(R.string.my_xsd_kf));
		// 登入接入小能云客服
		// 第一个参数是UserId,第二个UserName，第三个userLevel
		Ntalker.getInstance().login(getLoginMobilePhone(), getLoginMobilePhone(), ConfigConstant.loginStatus);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This row starts the chat with the same start-page title and page as the loan notice
		// screen.
		case R.id.relative_serviceqq:
			chatParams = new ChatParamsBody();
			chatParams.startPageTitle = "Android";
			chatParams.startPageUrl = "https://www.loanapp.example";
			Ntalker.getInstance().startChat(this, ConfigConstant.kfAccountId, ConfigConstant.recycleServiceName, null, null, chatParams);
			break;
		case R.id.relative_servicephone_xsd:
			showDialPhoneDialog(getResources().getString(R.string.str_my_dial_number_t), "4000000000");
			break;
		case R.id.relative_wxgzh:
			showWeChatDialog(getResources().getString(R.string.str_my_attention_xyb), getResources().getString(R.string.str_my_to_concern));
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is shown before its text and listener are set. Confirming builds a DIAL intent,
	 * which opens the dialer with the number filled in and leaves the user to place the call, so
	 * no call permission is needed.
	 */
	private void showDialPhoneDialog(String contentText, final String phoneNumber) {
		PhoneDialog phoneDialog = new PhoneDialog(this);
		phoneDialog.show();
		phoneDialog.setContentText(contentText);
		phoneDialog.setConfirmClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}).setCancelClickListener(null);
	}

	/**
	 * Confirming copies the string resource first, so the text stays on the clipboard even when
	 * the launch below fails.
	 */
	private void showWeChatDialog(String contentText, String btnText) {
		NotiDialog dialog = new NotiDialog(this);
		dialog.show();
		dialog.setContentText(contentText);
		dialog.setTitleText(getResources().getString(R.string.str_my_prompt));
		dialog.showConfirmButtons(btnText);
		dialog.setConfirmClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// 获取系统剪切板
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 把文本复制到剪贴板
				clipboard.setText(getResources().getString(R.string.str_my_xsdjr));
				// An explicit component is set, so if that package or activity is not installed,
				// startActivityForResult throws ActivityNotFoundException, which the catch turns
				// into an error toast.
				try {
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					// 抛出异常,未找到微信包体
					ToastUtil.showErrorMessage(XsdContactActivity.this, getResources().getString(R.string.str_my_no_weixin));
				}
			}
		}).setCancelClickListener(null);
	}
}
