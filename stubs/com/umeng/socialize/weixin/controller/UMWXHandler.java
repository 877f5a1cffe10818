// Stand-in for the Umeng share SDK (com.umeng.socialize): the WeChat platform.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/**
	 * Ignored; Umeng's sends to WeChat Moments.
	 */
	public void setToCircle(boolean toCircle) {
	}
}
