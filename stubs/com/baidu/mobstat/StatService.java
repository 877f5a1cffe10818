// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat): records nothing, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAppChannel(Context context, String channel, boolean save) {
	}

	public static void setOn(Context context, int type) {
	}

	public static void setDebugOn(boolean debug) {
	}
}
