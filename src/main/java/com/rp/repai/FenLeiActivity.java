/*
 * Same list page as FenleiItemActivity, except that a missing "title" extra is first filled from
 * "text".
 */
package com.rp.repai;

import android.os.Bundle;

/**
 * 分类商品列表（"url"，"cid"或"text"）：与FenleiItemActivity是同一个列表页，"text"作标题
 */
public class FenLeiActivity extends FenleiItemActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An explicit "title" wins. The extra is written before super.onCreate so that the
		// parent's setup already sees it.
		if (getIntent().getStringExtra("title") == null) {
			getIntent().putExtra("title", getIntent().getStringExtra("text"));
		}
		super.onCreate(savedInstanceState);
	}
}
