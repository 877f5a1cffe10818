// Stand-in for the Meiqia chat SDK (com.meiqia.meiqiasdk): build() targets the stand-in chat
// screen, MQConversationActivity.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {

	private Context context;

	public MQIntentBuilder(Context context) {
		this.context = context;
	}

	public Intent build() {
		Intent intent = new Intent(context, MQConversationActivity.class);
		// 非Activity的Context启动时需要新任务标记
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
