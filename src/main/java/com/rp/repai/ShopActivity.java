/*
 * Works like PlayGameActivity for the mall home page: the token-bearing URL is put into "url"
 * before super.onCreate, replacing any value the caller supplied.
 */
package com.rp.repai;

import android.os.Bundle;

import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;

/**
 * 商城逛逛：在网页界面中打开带用户令牌的商城首页
 */
public class ShopActivity extends WebTwoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "https://m.shop.example/mall/index" + HttpUrl.mainFix
				+ "&access_token=" + AppFlag.getAccess_token());
		super.onCreate(savedInstanceState);
	}
}
