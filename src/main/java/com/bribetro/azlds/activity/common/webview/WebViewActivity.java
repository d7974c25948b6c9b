/*
 * An in-app browser. onCreate builds the top-bar frame, fixes the title from the intent or
 * getDefaultTitle, configures the WebView and loads the url extra. Every followed link stays in
 * this WebView, and handleUrl gives subclasses first look at each url. The top-bar back button and
 * the system back key share one path through onBackPressed, which steps back through the page
 * history before closing.
 */
package com.bribetro.azlds.activity.common.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;

/**
 * 网页（协议等）：extras "url" 为地址，"title" 为标题；标题为空时显示网页自己的标题。
 * 返回键先在网页内后退，退到第一页再关闭。
 */
public class WebViewActivity extends BaseActivity {

  /**
   * Protected so subclasses can check the page history in their own onBackPressed.
   */
  protected WebView webView;
  private ProgressBar progressBar;
  /**
   * True when a title came from the intent or getDefaultTitle; titles reported by pages are then
   * ignored.
   */
  private boolean fixedTitle;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.activity_webview);
    webView = (WebView) findViewById(R.id.web_content);
    progressBar = (ProgressBar) findViewById(R.id.web_progress);

    String title = getIntent().getStringExtra("title");
    if (TextUtils.isEmpty(title)) {
      title = getDefaultTitle();
    }
    // For example, with no title extra and getDefaultTitle returning null, fixedTitle is false and
    // the bar stays empty until the page reports its title.
    fixedTitle = !TextUtils.isEmpty(title);
    setTitleText(title);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The subclass may consume the url first. Otherwise it is loaded in this view and true is
        // returned, so the link is never handed to another app.
        if (handleUrl(url)) {
          return true;
        }
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar appears on every page start and hides on finish; onProgressChanged only moves
        // its value in between.
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String pageTitle) {
        if (!fixedTitle && pageTitle != null) {
          setTitleText(pageTitle);
        }
      }
    });

    String url = getIntent().getStringExtra("url");
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  /**
   * Title shown when the caller passes none; null lets the page's own title show.
   */
  protected String getDefaultTitle() {
    return null;
  }

  /**
   * Called for every link the page opens; true when the url was handled here and must not load.
   */
  protected boolean handleUrl(String url) {
    return false;
  }

  @Override
  protected void onLeftButtonClick(Button button) {
    // Sends the top-bar button through onBackPressed, so a subclass that overrides that one method
    // covers both the button and the back key.
    onBackPressed();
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
      // Stops any page still loading, then releases the WebView before the activity is torn down.
      webView.stopLoading();
      webView.destroy();
    }
    super.onDestroy();
  }
}
