// Stand-in for the Tencent statistics SDK (com.tencent.stat): records nothing, sends nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
