// Stand-in for the Umeng share SDK (com.umeng.socialize): hands out the share controller.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	/** type: 原SDK的请求类型，调用方传null */
	public static UMSocialService getUMSocialService(String descriptor, Object type) {
		return new UMSocialService();
	}
}
