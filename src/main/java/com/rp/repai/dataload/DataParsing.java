package com.rp.repai.dataload;

import android.content.Context;

import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络数据获取与解析（com.rp.repai）。所有请求经过HttpHelper。
 */
public class DataParsing {
	private RequestCallBack<String> callBack;

	public DataParsing() {
	}

	/**
	 * 异步请求用：结果在主线程交给callBack
	 */
	public DataParsing(Context context, RequestCallBack<String> callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取url返回的json字符串（在子线程调用；请求失败时抛出异常）
	 */
	public String getjson(Context context, String url) throws Exception {
		return HttpHelper.get(url);
	}

	/**
	 * 分类详情：POST请求url，结果交给构造时传入的callBack
	 */
	public void FenleiPost(String url) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
	}
}
