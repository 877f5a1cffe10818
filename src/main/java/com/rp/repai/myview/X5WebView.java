/*
 * WebView subclass from com.tencent.smtt.sdk that adds nothing but the two constructors used by
 * code and by layout inflation.
 */
package com.rp.repai.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核的WebView, 布局activity_web中使用
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
