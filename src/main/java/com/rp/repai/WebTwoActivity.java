/*
 * Hosts one web page in an X5WebView on a swipe-back screen, starting from the "url" extra of the
 * launching intent. onCreate registers the activity with the application's activity lists, then
 * runs init, getIntentData, loadWeb and allListener in that order: loadWeb needs both the view
 * found by init and the URL read by getIntentData. After that, all navigation stays inside the
 * same view. Page titles update the header, and the close button shows only while there is history
 * to go back through. Downloads are handed to a background service, and then the screen closes.
 */
package com.rp.repai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.repai.application.MyApplication;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.rp.repai.myservice.DownloadApkService;
import com.rp.repai.myview.X5WebView;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.utils.lib.app.SwipeBackActivity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class WebTwoActivity extends SwipeBackActivity {

	//公共变量
	private X5WebView web = null;
	private String urlFromShouye;
	private SwipeRefreshLayout swipeLayout;//刷新控件
	private TextView titleText;//title的文本控件
	private ImageView imageBack;//title的返回控件
	private ProgressBar progressBar1;//全局进度条
	/**
	 * Page name passed to both onPageStart in onResume and onPageEnd in onPause; the two calls
	 * must use the same string so the pair matches.
	 */
	private String actStats = "商品";//umeng统计时使用的字段
	private TextView titleCancle;//title的关闭
	//存储标题
	List<String> mList = new ArrayList<String>();

	//数据
	private String urls;

	/**
	 * Re-read from AppFlag on create, on every resume and on every activity result, so it follows
	 * the latest login state.
	 */
	private String access_token;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_web);  

		//加载程序统计的代码
		PushAgent.getInstance(getApplicationContext()).onAppStart();

		//将webactivity加入list，用于关闭全部
		MyApplication.getInstance().fl.setVisibility(View.GONE);//取出引导背景
		access_token = AppFlag.getAccess_token();
		MyApplication.getInstance().addActivity(this);//不区分TABBAR
		MyApplication.getInstance().addWebActivity(this);//区分TABBAR

		// The order is required: init assigns web, which loadWeb and allListener dereference, and
		// getIntentData must set urls before loadWeb loads it.
		init();//初始化
		getIntentData();//获取传过来的数据
		loadWeb();//加载页面 
		allListener();//设置所有监听器
	} 

	@SuppressWarnings("deprecation")
	private void loadWeb() {

		//获取在线参数中的JS
		MobclickAgent.updateOnlineConfig(this);
		String js_value = MobclickAgent.getConfigParams(this, "js_value"); // 获取在线参数
		if(js_value != null && !"".equals(js_value))
		{
		}

		//JS设置
		web.getSettings().setJavaScriptEnabled(true);//设置支持JS
		web.setDrawingCacheEnabled(true);//设置启用或者禁用缓存  
		web.canGoBackOrForward(10);

		//根据网络连接情况加载web
		if(AppFlag.getIsConnectInternet())
			web.loadUrl(urls);

		//清除历史记录设置适配
		web.clearHistory();

	}

	/**
	 * 初始化值
	 */
	private void getIntentData() {
		// Null if the launcher put no "url" extra.
		urls = getIntent().getStringExtra("url");
	}

	/**
	 * 初始化
	 */
	private void init() {

		imageBack=(ImageView) findViewById(R.id.imageBack);
		titleCancle=(TextView) findViewById(R.id.titleCancle);
		titleText=(TextView) findViewById(R.id.titleText);

		web=(X5WebView) findViewById(R.id.webView);
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (AppFlag.getIsConnectInternet()) {
					web.reload();
				}
			}
		});
		// The layout is disabled right after its listener is wired, so a user swipe does not start
		// a refresh while it stays disabled.
		swipeLayout.setEnabled(false);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.white, android.R.color.holo_red_light,
				android.R.color.white);

		//友盟统计点击某种频道在首页
		MobclickAgent.onEvent(this, "productclick");

	}

	/**
	 * 设置所有监听器
	 */
	private void allListener() {

		// 标题监听
		web.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				//其它自定义业务代码
				if(title!=null&&title.length()>0){
					titleText.setText(title);
					mList.add(title);
				}
			}

		});

		// While a finger is down or moving, the refresh layout is told not to intercept, so the
		// page scrolls instead of pulling to refresh; ACTION_UP hands interception back.
		web.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					swipeLayout.requestDisallowInterceptTouchEvent(false);
				} else {
					swipeLayout.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event unconsumed, so the web view still receives the
				// touch.
				return false;
			}
		});

		web.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {// 页面加载完成回调,可以隐藏加载页
				if(!url.contains("repai://weixin_pay/orderid/")){
					progressBar1.setVisibility(View.GONE);
				}
				progressBar1.setVisibility(View.GONE);
				// Clears the refresh spinner on every finished load, whatever started the load.
				swipeLayout.setRefreshing(false);
				super.onPageFinished(view, url);

				// Close-button visibility is recomputed after each page, because the back history
				// may have changed.
				judgeCancle();//根据能否后退显示或隐藏关闭按钮
				tempInt=0;
				// On an item page the close button is hidden even when history exists, and tempInt
				// is set to 1 to mark that; every other page resets it to 0.
				if(url.contains("http://m.shop.example/item/view/id"))
				{
					titleCancle.setVisibility(View.GONE);
					tempInt =1;
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {// 页面开始加载
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			@Override//跳转连接
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("xsggsx", url);
				if (url.contains("weixin:")) {
					gotoWei("com.tencent.mm", "微信");
				} else {
					web.loadUrl(url);
				}
				return true; 
			}

		});

		//返回按钮
		imageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back walks the web history first and finishes the activity only when there is
				// none left.
				if (web.canGoBack()) {
					web.goBack();
					judgeCancle();
					return;
				}
				finish();
			}
		});

		//关闭当前页面
		titleCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.out);
			}
		});

		web.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Toast.makeText(WebTwoActivity.this, "正在后台开始下载……", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(WebTwoActivity.this, DownloadApkService.class);
				intent.putExtra("url",url);
				startService(intent);
				// The activity closes once the service is started; the download's progress is then
				// up to the service.
				finish();
			}
		});

	}

	/**
	 * 跳转到微信
	 * @param pac 包名
	 * @param name 应用名称
	 */
	private void gotoWei(String pac, String name) {
		AppInfoHelper app = new AppInfoHelper();
		// Reports a missing app before trying to launch it.
		if (!app.isInstalledOfApp(this, pac)) {
			Toast.makeText(WebTwoActivity.this, name + "未安装！", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(WebTwoActivity.this, name + "跳转中……", Toast.LENGTH_SHORT).show();
		// Even with the package installed, the launch intent can be null or fail to start; both
		// cases fall into the catch and show a toast.
		try {
			startActivity(getPackageManager().getLaunchIntentForPackage(pac));
		} catch (Exception e) {
			Toast.makeText(WebTwoActivity.this, name + "请检查" + name + "是否安装！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		access_token = AppFlag.getAccess_token();
		MobclickAgent.onPageStart(actStats); // 统计页面
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd(actStats); 
		StatService.onPause(this);
	}  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		access_token = AppFlag.getAccess_token();
		if (resultCode == 1) {
			if (data != null) {
				// Loads the stored prefix joined to the returned "url" extra; only result code 1
				// with non-null data triggers this.
				String url = urlFromShouye + data.getStringExtra("url");
				web.loadUrl(url);
			}
		}
		return;
	}  

	int tempInt=0;
	int tempInt2=0;
	String aliPayResault="0";
	/**
	 * Shows the close button only while the web view has history to go back to.
	 */
	private void judgeCancle()
	{
		if(web.canGoBack())
		{
			titleCancle.setVisibility(View.VISIBLE);
		}
		else{
			titleCancle.setVisibility(View.GONE);
		}
	}

}
