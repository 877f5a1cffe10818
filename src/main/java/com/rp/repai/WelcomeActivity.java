/*
 * Splash screen that decides where the app starts. onCreate restores the saved token, records the
 * screen width and, after a 2000 ms delay, calls getData to fetch splash-campaign JSON on a worker
 * thread. The worker posts message 3005 on success or 1001 on failure to the main-thread handler.
 * For 3005, the handler picks the campaign whose time window covers now, shows its image and
 * countdown, and then ticks once a second through message 8888. Each tick reads kaiji_flag, which
 * the skip and image click listeners set, to decide whether to keep counting, open the tab screen,
 * or open the campaign URL in WebTwoActivity.
 */
package com.rp.repai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.ConnectInternet;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.vo.StartPhotoBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.TabbarActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {

	/**
	 * Milliseconds to wait before fetching the campaign data, and also the delay display() uses
	 * before moving on.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	private ImageView imageView;
	private LinearLayout lldaojishi;
	private TextView textView;

	private String photo;
	private String url;
	/**
	 * isclick of the chosen campaign; 0 keeps the image unclickable and hides the skip control,
	 * while any other value enables both.
	 */
	private int click;
	/**
	 * Written by the worker thread in getData and read on the main thread when message 3005
	 * arrives, which is always posted after the write.
	 */
	private String json;
	private DataParsing dataParsing = new DataParsing();
	private ArrayList<StartPhotoBean> data = new ArrayList<StartPhotoBean>();
	/**
	 * -1 means no campaign matched; otherwise it holds the seconds still shown in the countdown.
	 */
	private int time = -1;
	/**
	 * 0 keeps counting, 1 skips to the tab screen, 2 opens the campaign URL; it is read only on
	 * each 8888 tick, so a tap takes effect within about a second.
	 */
	private int kaiji_flag = 0;

	public static String newurl;
	public static int isweb = 1;
	public static int flag = 0;
	public static int chose = 0;
	public static int tag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 将activity添加到list中
		MyApplication.getInstance().addActivity(this);
		MyApplication.getInstance().window();
		// 去除引导背景
		MyApplication.getInstance().fl.setVisibility(View.GONE);
		SharedPreferences sp = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// Null if no token was ever saved under "rp_access_token".
		AppFlag.setAccess_token(sp.getString("rp_access_token", null));
		// 不加参数，默认是true，就是activity的时长统计
		MobclickAgent.openActivityDurationTrack(false);
		
		// 在线获取图片
		OnlineConfigAgent.getInstance().updateOnlineConfig(
				getApplicationContext());
		OnlineConfigAgent.getInstance().getConfigParams(
				getApplicationContext(), "logoimg");

		// 启动图
		imageView = (ImageView) findViewById(R.id.logoimage);
		// The image stays unclickable until a campaign with a non-zero isclick is displayed.
		imageView.setClickable(false);
		// 剩余时间控件
		textView = (TextView) findViewById(R.id.textView);
		lldaojishi = (LinearLayout) findViewById(R.id.lldaojishi);

		// 加载启动图
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getData();
			}
		}, SPLASH_DISPLAY_LENGTH);

		// 获取手机宽度
		getPhoneWidth();

		// 倒计时点击处理事件
		lldaojishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳过启动图
				kaiji_flag = 1;
			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开启动图链接（启动图可点击时）
				if (click != 0)
					kaiji_flag = 2;
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 已离开启动页（返回键或已跳转）时不再处理
			if (isFinishing())
				return;
			switch (msg.what) {
			case 3005: {
				try {
					// Cleared first so that a repeated 3005 message does not append to earlier
					// entries.
					data.clear();
					JSONObject dataJson = new JSONObject(json);
					JSONArray array = dataJson.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						StartPhotoBean item = new StartPhotoBean();
						JSONObject js = array.getJSONObject(i);
						// Absent keys are skipped, so parsing never fails on a missing field; the
						// later Integer.valueOf calls on those values do.
						if (js.has("isclick")) {
							item.setIsclick(js.getString("isclick"));
						}
						if (js.has("url")) {
							item.setUrl(js.getString("url"));
						}
						if (js.has("start_time")) {
							item.setStart_time(js.getString("start_time"));
						}
						if (js.has("end_time")) {
							item.setEnd_time(js.getString("end_time"));
						}
						if (js.has("iphone414")) {
							item.setIphone414(js.getString("iphone414"));
						}
						if (js.has("countdown")) {
							item.setCountdown(js.getString("countdown"));
						}
						if (js.has("prioritynum")) {
							item.setPrioritynum(js.getString("prioritynum"));
						}
						data.add(item);
					}
					for (int i = 0; i < data.size(); i++) {
						// Compares whole epoch seconds with each entry's start (inclusive) and end
						// (exclusive); the first entry in array order wins and prioritynum plays
						// no part. For example, at now=1000 an entry with start 900 and end 1000
						// is not chosen. A missing or non-numeric start_time, end_time or isclick
						// throws NumberFormatException, which the catch below turns into a jump to
						// the tab screen.
						if (Integer.valueOf(System.currentTimeMillis() / 1000
								+ "") >= Integer.valueOf(data.get(i)
								.getStart_time())
								&& Integer.valueOf(System.currentTimeMillis()
										/ 1000 + "") < Integer.valueOf(data
								.get(i).getEnd_time())) {
							photo = data.get(i).getIphone414();
							// The countdown string is parsed as a double and rounded half-to-even:
							// "4.5" gives 4 and "5.5" gives 6.
							time = (int) Math.rint(Double.valueOf(data.get(i)
									.getCountdown()));
							url = data.get(i).getUrl();
							click = Integer.valueOf(data.get(i).getIsclick());
							break;
						}
					}
					// No matching campaign: go straight to the tab screen, and the break skips
					// starting the tick loop.
					if (time == -1) {
						Intent intent = new Intent();
						intent.setClass(WelcomeActivity.this,
								TabbarActivity.class);
						startActivity(intent);
						finish();
						break;
					}
					// Both branches show the image and the starting count; they differ only in
					// whether skip is visible and the image is clickable.
					if (click == 0) {
						textView.setText(time + "");
						ImageLoader loader = new ImageLoader(
								getApplicationContext());
						loader.DisplayImage(photo, WelcomeActivity.this,
								imageView, 0, 0, true);
						lldaojishi.setVisibility(View.GONE);
						imageView.setClickable(false);
					} else {
						textView.setText(time + "");
						ImageLoader loader = new ImageLoader(
								getApplicationContext());
						loader.DisplayImage(photo, WelcomeActivity.this,
								imageView, 0, 0, true);
						lldaojishi.setVisibility(View.VISIBLE);
						imageView.setClickable(true);
					}
					// Starts the once-a-second tick loop handled under 8888.
					handler.sendEmptyMessageDelayed(8888, 1000);
				} catch (JSONException | NumberFormatException e) {
					// 启动图数据有误时直接进入首页
					e.printStackTrace();
					startActivity(new Intent(WelcomeActivity.this, TabbarActivity.class));
					finish();
				}
			}
				break;

			case 8888: {
				if (kaiji_flag == 0) {
					// getCount may itself start the tab screen and finish; the tick posted next is
					// then dropped by the isFinishing guard at the top.
					textView.setText(getCount() + "");
					handler.sendEmptyMessageDelayed(8888, 1000);
				} else if (kaiji_flag == 1) {
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, TabbarActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WelcomeActivity.this,
							WebTwoActivity.class);
					intent.putExtra("style", 6);
					// The campaign URL gets HttpUrl.mainFix appended before being passed as the
					// "url" extra that WebTwoActivity loads.
					intent.putExtra("url", url + HttpUrl.mainFix);
					intent.putExtra("style2", 8);
					startActivity(intent);
					finish();
				}
			}
				break;

			// Posted by getData when the fetch returns null or throws.
			case 1001:
				alert("网络未打开！",
						"亲！您的网络未打开，点击“确定”设置网络，点击“取消”，读取历史缓存浏览。",
						null, "确定", "取消");
				break;
			default:
				break;
			}
		}
	};

	// 获取屏幕宽度
	@SuppressWarnings("deprecation")
	private void getPhoneWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Stored globally in AppFlag for use elsewhere in the app.
		AppFlag.setPhoneWidth(metric.widthPixels);
	}

	// 显示时长
	private void display() {
		// Goes to the tab screen after SPLASH_DISPLAY_LENGTH; the dialog's cancel button uses it
		// to continue offline.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				// 不带参赛，切换Activity
				Intent mainIntent = new Intent();
				mainIntent.setClass(WelcomeActivity.this, TabbarActivity.class);
				WelcomeActivity.this.startActivity(mainIntent);
				WelcomeActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				WelcomeActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGTH);
	}

	/**
	 * 网络未打开时弹出框
	 * 
	 * @param titles
	 * @param messages
	 * @param skipUrl
	 * @param TitlePositive
	 * @param TitleNegative
	 */
	private void alert(String titles, String messages, final String skipUrl,
			String TitlePositive, String TitleNegative) {
		new AlertDialog.Builder(this)
				.setTitle(titles)
				.setMessage(messages)
				.setPositiveButton(TitlePositive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent;
								// Above SDK 10, the standard wireless-settings action is used;
								// older builds address the settings component directly by class
								// name.
								if (Build.VERSION.SDK_INT > 10) {
									intent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName component = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(component);
									intent.setAction("android.intent.action.VIEW");
								}
								startActivity(intent);
							}
						})
				.setNegativeButton(TitleNegative,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(WelcomeActivity.this,
										"网络未打开，使用历史缓存进行浏览……", Toast.LENGTH_SHORT)
										.show();
								// Continues to the tab screen after the delay instead of waiting
								// for campaign data.
								display();
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Decrements first and leaves once the count reaches 1 or less. For example, a countdown of 3
	 * shows 2 on the first tick; on the second tick time becomes 1, the tab screen starts, and 1
	 * is returned for display.
	 */
	private int getCount() {
		time--;
		if (time <= 1) {
			Intent intent = new Intent();
			intent.setClass(this, TabbarActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			finish();
		}

		return time;
	}

	/**
	 * 获取启动图片
	 */
	private void getData() {
		// The network fetch runs off the main thread; its results reach the UI only through
		// handler messages.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 获取数据
					json = dataParsing.getjson(WelcomeActivity.this,
							"http://m.shop.example/banner/open_api?");

					// A null body is treated like an exception: both post 1001.
					if (json != null)
						handler.sendMessage(handler
								.obtainMessage(3005));
					else
						handler.sendMessage(handler
								.obtainMessage(1001));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 软件启动时判断网络
		Boolean connect = ConnectInternet
				.isConnectInternet(getApplicationContext());
		// Only the connected case updates AppFlag; when offline, the dialog is shown each time the
		// screen resumes.
		if (connect) {
			AppFlag.setIsConnectInternet(true);
		} else {
			alert("网络未打开！",
					"亲！您的网络未打开，点击“确定”设置网络，点击“取消”，读取历史缓存浏览。",
					null, "确定", "取消");
		}
		// 百度统计代码
		StatService.onResume(this);
		MobclickAgent.onPageStart("欢迎界面");
	}

	public void onPause() {
		super.onPause();
		// 百度统计代码
		StatService.onPause(this);
		MobclickAgent.onPageEnd("欢迎界面");

	}
}
