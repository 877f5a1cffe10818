// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): download callback of the X5 WebView.
package com.tencent.smtt.sdk;

public interface DownloadListener {

	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength);
}
