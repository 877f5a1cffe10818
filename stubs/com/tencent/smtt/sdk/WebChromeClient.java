// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): page title callback of the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

	/**
	 * Only the title callback; X5's WebChromeClient has many more.
	 */
	public void onReceivedTitle(WebView view, String title) {
	}
}
