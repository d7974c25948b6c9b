/*
 * Puts a horizontal ProgressBar inside the WebView, full width and 3 px high at the top, and
 * installs a WebChromeClient that feeds it the page's load progress and hides it at 100.
 * onScrollChanged moves the bar to the scroll offset so it stays at the top of the visible area.
 * Calling setWebChromeClient elsewhere replaces this client, and the bar then stops updating.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * web加载带Progress
 */
public class ProgressWebView extends WebView{

	private ProgressBar progressBar;
	
	public ProgressWebView(Context context,AttributeSet attr) {
		super(context, attr);
		progressBar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
		// Uses AbsoluteLayout params because WebView is an AbsoluteLayout subclass; x and y start
		// at 0.
		AbsoluteLayout.LayoutParams lay = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, 3, 0, 0);
		progressBar.setLayoutParams(lay);
		addView(progressBar);
		setWebChromeClient(new WebChromeClient());
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				// A new load after an earlier one finished shows the bar again.
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		// Content scrolls under the bar, so the bar's position follows the scroll offset to stay
		// in view.
		lp.x = newX;
		lp.y = newY;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(newX, newY, oldX, oldY);
	}
	
	
	
}
