// Stand-in for the xUtils HTTP library (com.lidroid.xutils): sends the request through the app's
// HttpHelper on a background thread and hands the reply to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	/**
	 * Returns void, where xUtils' send returns a cancellable HttpHandler; each call here gets its
	 * own new thread.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					// POST不带表单，参数都在url里
					final String result = method == HttpRequest.HttpMethod.POST
							? HttpHelper.post(url, "") : HttpHelper.get(url);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
