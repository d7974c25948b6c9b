/*
 * Turns the browser into a page that reports back. handleUrl watches every link for a result
 * value, and back at the first page ends through the same finishWithResult. The caller therefore
 * always receives RESULT_OK together with the last result seen.
 */
package com.bribetro.azlds.activity.common.webview;

import android.content.Intent;
import android.net.Uri;

/**
 * 需要回传结果的 H5 页面（芝麻授权、银行卡签约、借还款记录、活动页等）。
 * <p/>
 * 页面结束时跳转到带 result=0/1/2 的地址（如 ".../callback?result=1"），本页不加载它，
 * 而是以 RESULT_OK 和 extra "result" 关闭；用户直接返回时也以 RESULT_OK 关闭，
 * "result" 为已收到的结果，没有时为 ""。
 * extras：url、title（可选）、isZhima（芝麻授权页，无标题时用默认标题）。
 */
public class XSDWebViewActivity extends WebViewActivity {

  private String result = "";

  @Override
  protected String getDefaultTitle() {
    if (getIntent().getBooleanExtra("isZhima", false)) {
      return "芝麻信用授权";
    }
    return null;
  }

  @Override
  protected boolean handleUrl(String url) {
    // Only 0, 1 and 2 count. A url with result=3, or with no result parameter, loads normally.
    String value = Uri.parse(url).getQueryParameter("result");
    if ("0".equals(value) || "1".equals(value) || "2".equals(value)) {
      result = value;
      finishWithResult();
      return true;
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      finishWithResult();
    }
  }

  /**
   * Used by both exits, so the extra is always present, even when no result arrived.
   */
  private void finishWithResult() {
    setResult(RESULT_OK, new Intent().putExtra("result", result));
    finish();
  }
}
