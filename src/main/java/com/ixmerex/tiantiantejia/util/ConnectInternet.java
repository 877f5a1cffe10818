/*
 * Reports whether the device has a connected active network. The check used before loading also
 * shows a short toast when there is none, and returns the result either way so the caller decides
 * what to do.
 */
package com.ixmerex.tiantiantejia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络检查，两个包共用。
 */
public class ConnectInternet {
	/** 有已连接的网络时返回 true */
	public static Boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline, and so does the lack of an active
		// network, so the method returns false instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 加载数据前调用：没有网络时提示一下，加载照常进行（读缓存） */
	public static boolean testNetwork(Context context) {
		boolean connect = isConnectInternet(context);
		if (!connect) {
			Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		return connect;
	}
}
