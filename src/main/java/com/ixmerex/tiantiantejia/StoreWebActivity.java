/*
 * Displays a single web page whose title and address come from the launching Intent's "name" and
 * "url" extras. A progress bar shows while a page loads. Every link tapped inside the page is
 * handed to WebTwoActivity instead of loading here, or is refused with a toast when there is no
 * connection. onCreate must run init before getIntentData, which writes to the title view, and
 * getIntentData before loadWeb, which loads the url it reads.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.tiantiantejia.myview.MyWebView;
import com.ixmerex.tiantiantejia.util.ConnectInternet;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.rp.repai.WebTwoActivity;

public class StoreWebActivity extends Activity {
	private ProgressBar progressBar1 = null;
	private MyWebView web = null;
	private ImageView back = null;
	private TextView title = null;
	private String name = null;
	private String url = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_web);
		
		init();
		getIntentData();
		loadWeb();
		allListener();
	}

	private void allListener() {
		web.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// Hidden on finish and shown on start, so the bar tracks only the page currently
				// loading in this WebView.
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			// 点击的链接在新的WebActivity中打开
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Both branches return true, so this WebView never navigates away from the first
				// page. When connected, the tapped url is forwarded to WebTwoActivity with the
				// WEB_TAOBAO flag and a fixed title.
				Boolean connect = ConnectInternet.isConnectInternet(getApplicationContext());
				if (connect) {
					Intent intent = new Intent(StoreWebActivity.this, WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("titleContent", "淘宝网");
					intent.putExtra("url", url);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
					return true;
				}
				return true;
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getIntentData() {
		Intent intent = getIntent();
		name=intent.getStringExtra("name");
		url=intent.getStringExtra("url");
		title.setText(name);
	}
	private void loadWeb() {
		WebSettings ws = web.getSettings();
		ws.setJavaScriptEnabled(true);
		web.setDrawingCacheEnabled(true);
		web.canGoBackOrForward(10);
		web.loadUrl(url);
		web.clearHistory();
	}
	private void init() {
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		web = (MyWebView) findViewById(R.id.webView);
		back=(ImageView) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.title);
	}



	/**
	 * The page label must match the one passed to onPageEnd in onPause so Umeng can pair the start
	 * and end events.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("手机充值");
		JPushInterface.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("手机充值");
		JPushInterface.onPause(this);
	}

	
}
