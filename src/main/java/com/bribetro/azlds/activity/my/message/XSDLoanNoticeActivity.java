/*
 * Shows a web page of loan notices inside a WebView and offers a button that opens a
 * customer-service chat through the Ntalker SDK. bindViews first logs the user into the SDK with
 * the login phone number as both user id and name, so the chat the button starts runs under that
 * identity. Each tap then starts the chat and asks for the runtime permissions the SDK uses.
 */
package com.bribetro.azlds.activity.my.message;

import android.Manifest.permission;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.constant.H5UrlConstant;

public class XSDLoanNoticeActivity extends BaseActivity {
	WebView webView;
	ChatParamsBody chatParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_loan_notice);
		bindViews();
	}

	private void bindViews() {
		setTitleRes(R.string.xsd_loan_notice);
		Ntalker.getInstance().login(getLoginMobilePhone(), getLoginMobilePhone(), ConfigConstant.loginStatus);
		findViewById(R.id.btn_customer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatParams = new ChatParamsBody();
				chatParams.startPageTitle = "Android";
				chatParams.startPageUrl = "https://www.loanapp.example";
				Ntalker.getInstance().startChat(XSDLoanNoticeActivity.this, ConfigConstant.kfAccountId, ConfigConstant.recycleServiceName, null,
						null, chatParams);
				String[] permissionArray = { permission.READ_PHONE_STATE, permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE,
						permission.READ_EXTERNAL_STORAGE, permission.CAMERA };
				// The permissions are requested after the chat has started, again on every tap,
				// with request code 200.
				Ntalker.getInstance().getPermissions(XSDLoanNoticeActivity.this, 200, permissionArray);
			}
		});

		webView = (WebView) findViewById(R.id.web_notice);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript自动打开窗口，默认false
		webView.getSettings().setJavaScriptEnabled(true);// 启用JS
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Returning true after loading the URL into the same view keeps every link navigation
		// inside this WebView instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// Loaded last, after the settings and the client are in place, so the first page already
		// runs with JavaScript and DOM storage enabled and its links stay in this view.
		webView.loadUrl(H5UrlConstant.SHOULD_KNOW_URL);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
