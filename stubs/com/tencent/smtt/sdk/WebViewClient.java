// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): page callbacks of the X5 WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Has only three callbacks; X5's client also has others, such as onReceivedError.
 */
public class WebViewClient {

	/** 默认由WebView自己加载 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}
}
