/*
 * Stores the display mode of the product lists in the private "repai_setting" preferences.
 */
package com.rp.repai.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本机的设置：商品列表是列表模式（true，默认）还是图片模式（false），
 * 各列表页共用，切换后别的页面下次也按这个模式显示。
 */
public class SharePreference {
	private static final String NAME = "repai_setting";
	private static final String IMG2LIST = "img2list";
	private SharedPreferences sp;

	public SharePreference(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getImg2list() {
		return sp.getBoolean(IMG2LIST, true);
	}

	public void setImg2list(boolean img2list) {
		// commit() writes synchronously, so the value is stored before this method returns.
		sp.edit().putBoolean(IMG2LIST, img2list).commit();
	}
}
