/*
 * Shows a card-grant page in a web view with JavaScript and DOM storage enabled, keeping every
 * followed link inside it. A missing payUrl extra ends the screen at once with an error toast.
 * Back steps through the page history before closing, and onDestroy releases the view.
 */
package com.bribetro.azlds.activity.xsdborrow.creditauth;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.ProgressWebView;

/**
 * 信用卡授权
 * <p>Loads the payUrl from app/tonglian/creditgrant in a web view; the pages it leads to stay
 * inside it. CreditPromoteActivity starts this without a result and queries the grant status
 * again in its onResume, so leaving here is all the result there is.</p>
 */
public class CreditCardAuthActivity extends BaseActivity {

	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_credit_card_auth_web);
		setTitleRes(R.string.credit_card_auth_title);
		webView = (ProgressWebView) findViewById(R.id.credit_card_auth_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading here and returning true keeps redirects and links in this view. Every
				// url is loaded as given.
				view.loadUrl(url);
				return true;
			}
		});

		String payUrl = getIntent().getStringExtra("payUrl");
		if (payUrl == null || payUrl.equals("")) {
			ToastUtil.showErrorToast(this, getString(R.string.credit_card_auth_no_url));
			finish();
			// The return skips the load below. The finishing activity still reaches onDestroy,
			// which releases the web view created above.
			return;
		}
		webView.loadUrl(payUrl);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
			// Cleared so that a later onBackPressed sees null instead of a destroyed view.
			webView = null;
		}
		super.onDestroy();
	}
}
