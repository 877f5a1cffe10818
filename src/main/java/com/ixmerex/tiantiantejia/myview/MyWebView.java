/*
 * A WebView whose every constructor applies the same settings through WebViewSet: JavaScript, DOM
 * storage, app cache, geolocation, and fitting the page to the screen width. It also takes input
 * focus when touched, before normal touch handling runs.
 */
package com.ixmerex.tiantiantejia.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebView extends WebView {
	public MyWebView(Context context) {
		super(context);
		WebViewSet();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebViewSet();
		// Only this three-argument constructor asks for focus at creation. The other two get focus
		// on the first touch.
		requestFocus(View.FOCUS_DOWN);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebViewSet();
	}

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	private void WebViewSet() {
		// 用线性布局画
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.setScrollbarFadingEnabled(true);
		WebSettings webSettings = this.getSettings();
		// 设置是否支持缩放
		webSettings.setSupportZoom(false);
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(getContext().getDatabasePath("geolocation").getParent());
		// 启用js
		webSettings.setJavaScriptEnabled(true);
		// 启用app缓存
		webSettings.setAppCacheEnabled(true);
		// 设置内置缩放控件
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Together with setLoadWithOverviewMode, the page is laid out at its own viewport width
		// and then scaled down until it fits the view's width.
		webSettings.setUseWideViewPort(true);
		// 让网页自适应屏幕宽度
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    switch (event.getAction() ) {
	        case MotionEvent.ACTION_DOWN :
	        case MotionEvent.ACTION_UP :
	            // Down and up both request focus when it is missing. The event then always reaches
	            // super.onTouchEvent, so scrolling and link clicks still work.
	            if (!hasFocus()) {
	                requestFocus();
	            }
	            break;
	    }
	    return super.onTouchEvent(event);
	}
}
