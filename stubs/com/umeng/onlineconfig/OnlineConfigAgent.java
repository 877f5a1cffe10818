// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig): no online parameters.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/**
	 * Empty; Umeng's version fetches the online parameters.
	 */
	public void updateOnlineConfig(Context context) {
	}

	/** 没有在线参数：和未配置时一样返回空串 */
	public String getConfigParams(Context context, String key) {
		return "";
	}
}
