// Stand-in for the Meiqia chat SDK (com.meiqia.meiqiasdk): there is no chat screen; build() gives a
// plain Intent that the caller can start without effect.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {

	private Context context;

	public MQIntentBuilder(Context context) {
		this.context = context;
	}

	public Intent build() {
		Intent intent = new Intent();
		// 非Activity的Context启动时需要新任务标记
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
