// Stand-in for the Umeng analytics SDK (com.umeng.analytics): records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	/**
	 * Fetches nothing, where Umeng's call downloads the online parameters that getConfigParams
	 * reads.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	/** 没有在线参数：和未配置时一样返回空串 */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
