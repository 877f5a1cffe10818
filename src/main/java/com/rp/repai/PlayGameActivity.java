/*
 * Opens the game page in WebTwoActivity: the page URL with the current token is written into the
 * "url" extra before super.onCreate runs, replacing any "url" the caller passed.
 */
package com.rp.repai;

import android.os.Bundle;

import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;

/**
 * 玩游戏：在网页界面中打开带用户令牌的游戏页
 */
public class PlayGameActivity extends WebTwoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "https://m.shop.example/game/index" + HttpUrl.mainFix
				+ "&access_token=" + AppFlag.getAccess_token());
		super.onCreate(savedInstanceState);
	}
}
