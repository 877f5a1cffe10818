/*
 * Drives the home screen of a shopping app. It fetches a banner list, a grouped product feed and
 * cart totals on background threads, then passes each result to one main-thread Handler with a
 * message code that decides how the views are filled. The feed is a list of groups read by
 * position (0 products, 1 to 3 tiles, 4 extra adapter data, 5 a horizontal strip, 6 the category
 * bar), and the tile click handlers, the category bar and the list adapter all depend on that
 * layout. A one-second broadcast loop counts down to the end of the current four-hour sale slot
 * and reloads the feed at zero, while a scheduled executor advances the banner pager every five
 * seconds. Two category bars, one in the list header and one pinned under the title, mirror each
 * other's scrolling and swap visibility as the list scrolls.
 */
package com.rp.repai;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.rp.repai.adapter.BiQiangAdapter;
import com.rp.repai.adapter.MainCatGvAdapter;
import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.application.BasicActivity;
import com.rp.repai.application.MyApplication;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.dataload.DataCenter;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.rp.repai.myview.MyHorizontalScrollView;
import com.ixmerex.tiantiantejia.myview.MyViewPager;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.view.PullToRefreshBase;
import com.rp.repai.view.PullToRefreshListView;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.rp.repai.vo.CatBean;
import com.rp.repai.vo.ProductBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.TabbarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and as the shared click listener for the header tiles,
 * the top button, the list toggle and the cart icon; onClick tells them apart by view id.
 */
public class ShouyeActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	private PullToRefreshListView ptrlv = null;
	private LinearLayout ll_vPager, pblayout;
	// 圆点
	private ImageView[] dots;
	// 外层轮播图容器
	private LinearLayout ll, ll_dot;
	private MainContentListViewAdapter mainContentListViewAdapter;
	/**
	 * Thumbnail size for list mode, a square of 5/16 of the screen width; on a 720-pixel-wide
	 * screen that is 720*5/16 = 225 pixels. It is computed when the activity object is built, so
	 * AppFlag must already know the width at that point.
	 */
	LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 5 / 16, AppFlag.getPhoneWidth() * 5 / 16);
	/**
	 * Thumbnail size for image mode, 15/32 of the width: 720*15/32 = 337.5, which integer division
	 * truncates to 337 pixels square.
	 */
	LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 15 / 32, AppFlag.getPhoneWidth() * 15 / 32);
	// 切换图片列表模式
	private ImageView listToggleBtn, top;
	// 购物车角标
	public static RelativeLayout rightNumLayout;
	private RelativeLayout mCLayout;
	private BiQiangAdapter biqiangadapter;
	// 购物车角标数量
	public static TextView rightNum;
	/**
	 * Cart count copied from MyApplication when message 4008 arrives; a value of 0 hides the badge
	 * instead of showing "0".
	 */
	private int mCNumber = 0;
	private LinearLayout main_title;
	// 搜索关键字
	private TextView hotText;
	// 商品列表加载页数
	private int page = 1;
	/**
	 * Gate for loading further pages. Each successful feed load sets it true, and onScroll clears
	 * it as soon as it fires a load, so a scroll near the bottom issues at most one request until
	 * the result arrives.
	 */
	private boolean canLoad = false;
	/**
	 * Raw cart response, written by the catInfo worker thread and parsed on the main thread by
	 * message 1025.
	 */
	private String json;
	// 二级分类列表
	private GridView gv0 = null;
	private GridView gv1 = null;
	// 记录列表是否下拉过
	private boolean isxiala = true;
	// 记录是否已到达列表底部
	private Boolean hasShow = false;

	// 列表模式或图片模式
	private boolean img2list;
	private SharePreference mSharePreference;
	// 二级分类ScrollView
	private MyHorizontalScrollView mhsv0 = null, mhsv1 = null;
	// 滚动view的最大y值
	private int maxY = 0;
	private int lvY = 0;
	// 选中分类索引
	private int catFlag = 0;
	// 选中分类id
	private String cid = "0";
	// 分类集合
	private List<CatBean> catList = new ArrayList<CatBean>();
	private MainCatGvAdapter mainCatGvAdapter = null;
	/**
	 * Set by a category tap so that, once the new feed arrives, the list jumps down to the
	 * category bar; message 1002 clears it after scheduling that jump.
	 */
	private Boolean scrollFlag = false, lvScrollFlag = false;
	private View hintview = null;
	/**
	 * True while the next feed result must build a fresh list adapter rather than update the
	 * existing one. Pull-down refresh and category taps set it again, and it is cleared once the
	 * adapter is created.
	 */
	private boolean isFirst = true;
	private String app_oid;
	private DataParsing dataParsing = new DataParsing();
	private ImageLoader imageLoader = new ImageLoader(this);// 加载图片的工具类
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Latest feed response, a list of groups read by position: 0 list products, 1 the four top
	 * buttons, 2 the theme and block images, 3 the channel tiles, 4 extra data for the list
	 * adapter, 5 the horizontal strip, 6 the category bar entries. Worker threads write it and the
	 * main thread reads it after message 1002.
	 */
	private List<List<ProductBean>> productBeans;
	private ImageView iv1, iv2_1, iv3_1, iv3_2, shenghuojia, lirenjie, meizhuangguan, nanrenzhuang, shumaguan, xinfaxianImg, xinrenImg, ivbiqiang, zhutiImg, chaoliuImg,
			temaiImg;
	private ImageView qiandao, shequ, xinrenlibao, huiyuan;
	private TextView tvhour, tvminute, tvmillis, tvTime;
	/**
	 * Message 1002 computes this value, and MyBroadcastReceiver lowers it by one for each "down"
	 * broadcast.
	 */
	private long time;// 秒数
	/**
	 * Set true when the first product's is_end field is the string "false"; onScroll requests
	 * another page only while this is true.
	 */
	private boolean is_end;
	// 标记是否第一次启动了倒计时
	public static int countdownStarted = 0;
	// 标记倒计时
	private boolean flag = false;
	private RecyclerView recycler_view;
	/**
	 * Starts as an unstarted Thread, so isAlive() is false the first time message 1002 checks it
	 * and the first countdown loop is created there.
	 */
	private Thread countdownThread = new Thread();
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before init looks up views. The saved list/image mode is read
		// before init so that the first adapter built in message 1002 uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		PushAgent mPushAgent = PushAgent.getInstance(ShouyeActivity.this);
		mPushAgent.enable();
		// 开启友盟自动更新组件
		UmengUpdateAgent.update(this);
		MyApplication.getInstance().addActivity(this);
		mSharePreference = new SharePreference(ShouyeActivity.this);
		img2list = mSharePreference.getImg2list();
		// init binds every view and header field, and listener attaches handlers to those fields,
		// so the two calls must stay in this order.
		init();
		listener();
		// 注册一个广播，用于倒计时
		IntentFilter intentFilter = new IntentFilter();
		// Both actions reach the receiver, but it reacts only to "down", which the countdown
		// thread sends once per second.
		intentFilter.addAction("myaction");
		intentFilter.addAction("down");
		// 创建广播监听器
		myBroadcastReceiver = new MyBroadcastReceiver();
		// 注册广播
		registerReceiver(myBroadcastReceiver, intentFilter);
	}

	private void init() {
		ptrlv = (PullToRefreshListView) findViewById(R.id.mylv);
		// Only pull-down refresh is enabled; further pages are fetched by the scroll listener
		// instead of by pull-up.
		ptrlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		ptrlv.setOnRefreshListener(this);
		pblayout = (LinearLayout) findViewById(R.id.pblayout);
		top = (ImageView) findViewById(R.id.top);
		listToggleBtn = (ImageView) findViewById(R.id.Ilbtn);
		mCLayout = (RelativeLayout) findViewById(R.id.mCLayout);
		rightNumLayout = (RelativeLayout) findViewById(R.id.rightNumLayout);
		rightNum = (TextView) findViewById(R.id.rightNum);
		mCLayout.setOnClickListener(this);
		// app_oid is appended to every feed and banner URL, so it must be read before initHead
		// calls loadAd.
		app_oid = AppInfoHelper.getAppoid(getApplicationContext());
		sousuoLayout = (LinearLayout) findViewById(R.id.sousuoLayout);
		fenlei = (LinearLayout) findViewById(R.id.fenlei);
		main_title = (LinearLayout) findViewById(R.id.main_title);
		hotText = (TextView) findViewById(R.id.hotText);
		gv0 = (GridView) findViewById(R.id.gv0);
		mhsv0 = (MyHorizontalScrollView) findViewById(R.id.mhsv0);
		hintview = findViewById(R.id.hintview);
		// Builds the list header and starts the banner request; ptrlv must already be bound
		// because the header is attached to it.
		initHead();
	}

	private void initHead() {
		// The header layout holds the banner, the button row, the tiles, the countdown and the
		// in-list category bar, and it scrolls with the list as its first row.
		View v = getLayoutInflater().inflate(R.layout.nine_head, null);
		gv1 = (GridView) v.findViewById(R.id.gv1);
		mhsv1 = (MyHorizontalScrollView) v.findViewById(R.id.mhsv1);
		// The header is added before any adapter is set, so it sits above the products. The
		// category bar inside it (mhsv1) is the view onScroll tracks to decide when to show the
		// pinned copy.
		ptrlv.mRefreshableView.addHeaderView(v);
		ll_vPager = (LinearLayout) v.findViewById(R.id.ll_vPager);
		ll = (LinearLayout) v.findViewById(R.id.ll);
		fourButton = (LinearLayout) v.findViewById(R.id.fourbutton);
		pickMarket = (LinearLayout) v.findViewById(R.id.pickMarket);
		mvpager = (MyViewPager) v.findViewById(R.id.mvpager);
		qiandao = (ImageView) v.findViewById(R.id.qiandao);
		shequ = (ImageView) v.findViewById(R.id.shequ);
		xinrenlibao = (ImageView) v.findViewById(R.id.xinrenlibao);
		huiyuan = (ImageView) v.findViewById(R.id.huiyuan);
		xinrenImg = (ImageView) v.findViewById(R.id.xinrenImg);
		xinrenLayout = (LinearLayout) v.findViewById(R.id.xinrenLayout);
		xinrenLayout.setOnClickListener(this);
		iv1 = (ImageView) v.findViewById(R.id.iv1);
		iv2_1 = (ImageView) v.findViewById(R.id.iv2_1);
		iv3_1 = (ImageView) v.findViewById(R.id.iv3_1);
		iv3_2 = (ImageView) v.findViewById(R.id.iv3_2);
		ivbiqiang = (ImageView) v.findViewById(R.id.ivbiqiang);
		tvhour = (TextView) v.findViewById(R.id.hour);
		tvminute = (TextView) v.findViewById(R.id.minute);
		tvmillis = (TextView) v.findViewById(R.id.millis);
		tvTime = (TextView) v.findViewById(R.id.tvtime);
		recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
		shenghuojia = (ImageView) v.findViewById(R.id.shenghuojia);
		lirenjie = (ImageView) v.findViewById(R.id.lirenjie);
		meizhuangguan = (ImageView) v.findViewById(R.id.meizhuangguan);
		nanrenzhuang = (ImageView) v.findViewById(R.id.nanrenzhuang);
		shumaguan = (ImageView) v.findViewById(R.id.shumaguan);
		xinfaxianImg = (ImageView) v.findViewById(R.id.xinfaxianImg);
		zhutiImg = (ImageView) v.findViewById(R.id.zhutiImg);
		zhutiImg.setOnClickListener(this);
		chaoliuImg = (ImageView) v.findViewById(R.id.chaoliuImg);
		temaiImg = (ImageView) v.findViewById(R.id.temaiImg);
		zhutiLayout = (LinearLayout) v.findViewById(R.id.zhutiLayout);
		temaiLayout = (LinearLayout) v.findViewById(R.id.temaiLayout);
		ll_dot = (LinearLayout) v.findViewById(R.id.ll_dot);
		// Dot containers are bound in reverse: field ldot1 holds the view with id l_dot8 and ldot8
		// holds l_dot1. The dot images below follow the same reversal.
		ldot1 = (LinearLayout) v.findViewById(R.id.l_dot8);
		ldot2 = (LinearLayout) v.findViewById(R.id.l_dot7);
		ldot3 = (LinearLayout) v.findViewById(R.id.l_dot6);
		ldot4 = (LinearLayout) v.findViewById(R.id.l_dot5);
		ldot5 = (LinearLayout) v.findViewById(R.id.l_dot4);
		ldot6 = (LinearLayout) v.findViewById(R.id.l_dot3);
		ldot7 = (LinearLayout) v.findViewById(R.id.l_dot2);
		ldot8 = (LinearLayout) v.findViewById(R.id.l_dot1);
		// Index i of ldots and of dots refers to the same banner slot; message 1005 makes the
		// first adCount entries visible.
		ldots = new LinearLayout[] { ldot1, ldot2, ldot3, ldot4, ldot5, ldot6, ldot7, ldot8 };
		dot1 = (ImageView) v.findViewById(R.id.dot8);
		dot2 = (ImageView) v.findViewById(R.id.dot7);
		dot3 = (ImageView) v.findViewById(R.id.dot6);
		dot4 = (ImageView) v.findViewById(R.id.dot5);
		dot5 = (ImageView) v.findViewById(R.id.dot4);
		dot6 = (ImageView) v.findViewById(R.id.dot3);
		dot7 = (ImageView) v.findViewById(R.id.dot2);
		dot8 = (ImageView) v.findViewById(R.id.dot1);
		dots = new ImageView[] { dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8 };
		// setParams runs synchronously before the banner request starts, so the pager block
		// already has its final size when banner images arrive.
		setParams();
		loadAd();
	}

	/**
	 * Fills both category grids from DataCenter's stored list and marks the entry at catFlag as
	 * selected. The pinned bar's scroll view starts hidden until the list scrolls.
	 */
	private void initMainCat() {
		catList = DataCenter.getMainCatData();
		// catList and its adapter are shared by gv0 and gv1, so one setFlag here highlights the
		// entry in both bars.
		catList.get(catFlag).setFlag(1);
		gv0.setNumColumns(catList.size());
		gv1.setNumColumns(catList.size());
		mainCatGvAdapter = new MainCatGvAdapter(ShouyeActivity.this, catList);
		gv0.setAdapter(mainCatGvAdapter);
		gv1.setAdapter(mainCatGvAdapter);
		mhsv0.setVisibility(View.GONE);
	}

	/**
	 * Sizes the header blocks as fractions of the screen width so they keep the same shape on
	 * every device. On a 720-pixel screen the banner is 720x290, the pager block 720x360, the
	 * button row 720x120 and the pick block 720x342.
	 */
	private void setParams() {
		int pw = AppFlag.getPhoneWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pw, pw * 290 / 720);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(pw, pw * 4 / 8);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(pw, pw * 1 / 6);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(pw, pw * 19 / 40);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(pw * 2 / 3, pw * 6 / 133);
		// Sale label size is 3/20 wide by 40/640 high, for example 108x45 at 720 pixels. The
		// margins are set afterwards because the constructor takes only width and height.
		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(pw * 3 / 20, pw * 40 / 640);
		// Both category grids get the same fixed width of eleven px222 cells and a px160 height,
		// so the two scroll views have matching scroll ranges and mirrored offsets line up.
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(11 * (int) getResources().getDimension(R.dimen.px222), (int) getResources().getDimension(R.dimen.px160));
		gv1.setLayoutParams(params21);
		gv0.setLayoutParams(params21);
		params11.setMargins(15, 20, 15, 15);
		params12.setMargins(15, 20, 15, 15);
		ll_vPager.setLayoutParams(params3);
		ll.setLayoutParams(params);
		fourButton.setLayoutParams(params7);
		pickMarket.setLayoutParams(params8);
		temaiLayout.setLayoutParams(params12);
	}

	private void loadAd() {
		// The banner URL carries only app_oid; no access token is sent for banners.
		String owUrl = HttpUrl.ad_path + "&app_oid=" + app_oid;
		Log.i("message", "轮播图＝" + owUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getNewAd does network I/O, so it runs off the main thread. The result is
					// stored in adBeans before message 1005 is sent, and the Handler reads it from
					// there.
					adBeans = dataParsing.getNewAd(getApplicationContext(), owUrl);
					handler.sendMessage(handler.obtainMessage(1005));
				} catch (Exception e) {
					// Any failure posts 1001, which only hides the progress bar and logs, so the
					// banner stays empty.
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Requests the page numbered by page for category cid, 50 items per page. Message 1002
	 * advances page after each success, so repeated calls walk forward through the feed until page
	 * is reset to 1.
	 */
	private void loadData() {
		pblayout.setVisibility(View.VISIBLE);
		// The token is appended even when it is null, in which case the string "null" is sent. The
		// literal "&access_token=" is therefore always present, and the log line relies on it to
		// cut the token off.
		String owUrl = HttpUrl.main_path + "&app_oid=" + app_oid + "&page=" + page + "&limit=" + 50 + "&cid=" + cid + "&show_cate=" + 1
				+ "&upphone=1&newhead=1&access_token=" + AppFlag.getAccess_token();
		// 日志中不输出access_token
		Log.i("message", "dayUrl==" + owUrl.substring(0, owUrl.indexOf("&access_token=")));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					productBeans = dataParsing.getProductBean(owUrl, getApplicationContext());
					if (productBeans != null) {
						// 1002 is posted only for a non-null result. A null result sends no
						// message, so the progress bar shown above stays visible until some other
						// message arrives.
						handler.sendMessage(handler.obtainMessage(1002));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 加载点击分类后的数据
	private void loadData1(String arg) {
		// Loads a category chosen in the bar from its own URL (arg). Unlike loadData, it sends no
		// cid or access token parameters, and its result goes through the same 1002 path.
		pblayout.setVisibility(View.VISIBLE);
		String owUrl = arg + HttpUrl.mainFix1 + "&app_oid=" + app_oid + "&page=" + page + "&limit=" + 50 + "&show_cate=" + 1 + "&upphone=1&newhead=1";
		Log.i("message", "dayUrl==" + owUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					productBeans = dataParsing.getProductBean(owUrl, getApplicationContext());
					if (productBeans != null) {
						handler.sendMessage(handler.obtainMessage(1002));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Main-thread dispatcher for all worker results. Codes: 4008 and 4009 cart badge, 1002 feed,
	 * 1005 banners, 1006 banner page advance, 1001 failure, 1025 cart totals.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message hides the progress bar first, including the 1006 ticks from the banner
			// timer.
			pblayout.setVisibility(View.GONE);
			switch (msg.what) {
			// 4008 shows the badge with MyApplication's cart count, or hides the badge when the
			// count is 0.
			case 4008:
				mCNumber = MyApplication.getInstance().mCNumber;
				if (mCNumber != 0) {
					rightNumLayout.setVisibility(View.VISIBLE);
					rightNum.setText(mCNumber + "");
				} else {
					rightNumLayout.setVisibility(View.GONE);
				}
				break;
			// 4009 hides the badge whatever the count.
			case 4009:
				rightNumLayout.setVisibility(View.GONE);
				break;
			// Feed arrived: advance the page, re-arm paging, restart the sale countdown, and
			// refill the header and list from the productBeans groups.
			case 1002:
				ptrlv.setVisibility(View.VISIBLE);
				// page moves on only after a success, so after a failed request the next call asks
				// for the same page again.
				page++;
				canLoad = true;
				// 倒计时，每隔4个小时一个入口节点0点8点12点16点20点
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				// Picks the sale slot that contains the current hour and counts down to its end.
				// For example, at 10:30:00 the hour is 10, the slot is 8 to 12, and time =
				// (12:00:00 - 10:30:00) / 1000 = 5400 seconds.
				if (hour < 8 && hour >= 0) {
					tvTime.setText("0点场剩余时间");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 8);// 时
					calendar.set(Calendar.MINUTE, 0);// 分
					calendar.set(Calendar.SECOND, 0);// 秒
					time = (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000;
				} else if (hour < 12 && hour >= 8) {
					tvTime.setText("8点场剩余时间");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 12);// 时
					calendar.set(Calendar.MINUTE, 0);// 分
					calendar.set(Calendar.SECOND, 0);// 秒
					time = (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000;
				} else if (hour < 16 && hour >= 12) {
					tvTime.setText("12点场剩余时间");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 16);// 时
					calendar.set(Calendar.MINUTE, 0);// 分
					calendar.set(Calendar.SECOND, 0);// 秒
					time = (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000;
				} else if (hour < 20 && hour >= 16) {
					tvTime.setText("16点场剩余时间");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 20);// 时
					calendar.set(Calendar.MINUTE, 0);// 分
					calendar.set(Calendar.SECOND, 0);// 秒
					time = (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000;
				} else if (hour < 24 && hour >= 20) {
					tvTime.setText("20点场剩余时间");
					Calendar calendar = Calendar.getInstance();
					// Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00 of the
					// next day, so the last slot counts down to midnight.
					calendar.set(Calendar.HOUR_OF_DAY, 24);// 时
					calendar.set(Calendar.MINUTE, 0);// 分
					calendar.set(Calendar.SECOND, 0);// 秒
					time = (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000;
				}
				// flag keeps the countdown loop running; the receiver clears it when time reaches
				// 0.
				flag = true;
				// A loop from an earlier load may still be alive, because it checks flag only
				// after each one-second sleep. Reusing that loop avoids having two threads each
				// send ticks, which would make the countdown run twice as fast.
				if (!countdownThread.isAlive()) {
					countdownThread = new Thread() {
						@Override
						public void run() {
							// Each pass sleeps one second and then broadcasts "down". The receiver
							// does the decrement and the display on the main thread, so this
							// thread touches no views.
							while (flag) {
								try {
									Thread.sleep(1000);
									Intent intent = new Intent("down");
									sendBroadcast(intent);
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								}
							}
						}
					};
					countdownThread.start();
				}
				// Public static marker set once the countdown has been started by a feed load.
				countdownStarted = 1;
				// Only responses with 5 to 7 groups are used. Any other size leaves the list and
				// header unchanged, apart from the countdown set up above.
				if (productBeans.size() == 7 || productBeans.size() == 6 || productBeans.size() == 5) {
					if (productBeans.get(0).size() > 0) {
						Log.i("tttttttttttttttttt", "1");
						// The first product carries page-level fields: is_end and the search hint
						// text.
						if ("false".equals(productBeans.get(0).get(0).getIs_end())) {
							is_end = true;
						} else {
							is_end = false;
						}
						String hottext = productBeans.get(0).get(0).getHot_words();
						if (hottext != null) {
							hotText.setText(hottext);
						}
						// A fresh adapter is built on the first load, after a pull-down refresh
						// and after a category change, with the list or image thumbnail size
						// chosen by img2list. Later pages go to setData on the existing adapter.
						if (isFirst) {
							if (img2list) { // 列表模式

								mainContentListViewAdapter = new MainContentListViewAdapter(ShouyeActivity.this, productBeans.get(0), paramsList, true, img2list,
										productBeans.get(4));

							} else {// 图片模式
								mainContentListViewAdapter = new MainContentListViewAdapter(ShouyeActivity.this, productBeans.get(0), paramsImg, true, img2list,
										productBeans.get(4));
							}
							ptrlv.setAdapter(mainContentListViewAdapter);
							isFirst = false;
						} else {
							mainContentListViewAdapter.setData(productBeans.get(0));
							mainContentListViewAdapter.notifyDataSetChanged();
						}
						// The toggle appears only once products exist, because its click handler
						// uses mainContentListViewAdapter.
						listToggleBtn.setVisibility(View.VISIBLE);// 加载到商品时显示切换列表图片按钮
					}
					// A non-empty group 1 must hold at least four entries, since positions 0 to 3
					// are read without a size check. The "0" argument selects a different
					// DisplayImage overload from the boolean false used for the other tiles.
					if (productBeans.get(1).size() > 0) {
						imageLoader.DisplayImage(productBeans.get(1).get(0).getPic(), ShouyeActivity.this, qiandao, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(1).get(1).getPic(), ShouyeActivity.this, shequ, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(1).get(2).getPic(), ShouyeActivity.this, xinrenlibao, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(1).get(3).getPic(), ShouyeActivity.this, huiyuan, 0, 0, "0");
					}
					// Group 2 feeds the theme image and the four block images, so when it is
					// non-empty it needs at least five entries.
					if (productBeans.get(2).size() > 0) {
						imageLoader.DisplayImage(productBeans.get(2).get(0).getPic(), ShouyeActivity.this, zhutiImg, 0, 0, false);

						imageLoader.DisplayImage(productBeans.get(2).get(1).getPic(), ShouyeActivity.this, iv1, 0, 0, false);
						imageLoader.DisplayImage(productBeans.get(2).get(2).getPic(), ShouyeActivity.this, iv2_1, 0, 0, false);
						imageLoader.DisplayImage(productBeans.get(2).get(3).getPic(), ShouyeActivity.this, iv3_1, 0, 0, false);
						imageLoader.DisplayImage(productBeans.get(2).get(4).getPic(), ShouyeActivity.this, iv3_2, 0, 0, false);
					}
					// Group 3 needs at least seven entries when non-empty. Entry 0 supplies two
					// images: pic for one tile and photo for the new-user tile.
					if (productBeans.get(3).size() > 0) {
						imageLoader.DisplayImage(productBeans.get(3).get(0).getPic(), ShouyeActivity.this, xinfaxianImg, 0, 0, false);
						imageLoader.DisplayImage(productBeans.get(3).get(0).getPhoto(), ShouyeActivity.this, xinrenImg, 0, 0, false);
						imageLoader.DisplayImage(productBeans.get(3).get(1).getPic(), ShouyeActivity.this, shenghuojia, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(3).get(2).getPic(), ShouyeActivity.this, lirenjie, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(3).get(3).getPic(), ShouyeActivity.this, meizhuangguan, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(3).get(4).getPic(), ShouyeActivity.this, nanrenzhuang, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(3).get(5).getPic(), ShouyeActivity.this, shumaguan, 0, 0, "0");
						imageLoader.DisplayImage(productBeans.get(3).get(6).getPic(), ShouyeActivity.this, chaoliuImg, 0, 0, false);
					}
					// Groups 5 and 6 are optional, so their position is checked against the group
					// count before use.
					if (productBeans.size() > 5 && productBeans.get(5).size() > 0) {
						imageLoader.DisplayImage(productBeans.get(5).get(0).getPic_url(), ShouyeActivity.this, ivbiqiang, 0, 0, false);
						// 横向列表
						LinearLayoutManager ms = new LinearLayoutManager(ShouyeActivity.this);
						// A new horizontal layout manager and adapter are created on every load,
						// replacing the strip's previous contents.
						ms.setOrientation(LinearLayoutManager.HORIZONTAL);
						recycler_view.setLayoutManager(ms);
						biqiangadapter = new BiQiangAdapter(productBeans.get(5), ShouyeActivity.this);
						recycler_view.setAdapter(biqiangadapter);
					}
					// 加载二级分类数据
					if (productBeans.size() > 6 && productBeans.get(6).size() > 0) {
						// Rebuilds the category list from group 6 in response order, so position i
						// in catList matches entry i of group 6. The bar click handlers rely on
						// this to find the category URL.
						List<CatBean> cats = new ArrayList<CatBean>();
						int len = productBeans.get(6).size();
						for (int i = 0; i < len; i++) {
							cats.add(new CatBean(productBeans.get(6).get(i).getMain_cate_pic_n(), productBeans.get(6).get(i).getMain_cate_pic_s()));

							Log.i("hahahahahahah", productBeans.get(6).get(i).getMain_cate_pic_s() + "");
						}
						catList = cats;
						// 标记当前选中的分类
						catList.get(catFlag).setFlag(1);
						// catFlag survives the rebuild, so the same position stays highlighted; it
						// must be smaller than the new list size.
						gv0.setNumColumns(catList.size());
						gv1.setNumColumns(catList.size());
						mainCatGvAdapter = new MainCatGvAdapter(ShouyeActivity.this, catList);
						gv0.setAdapter(mainCatGvAdapter);
						gv1.setAdapter(mainCatGvAdapter);
						// 隐藏多余ScrollView
						mhsv0.setVisibility(View.GONE);
					}
				}
				// 频道识别滚动刷新
				if (scrollFlag) {
					// After a category change, the list scroll is posted 50 ms later so the new
					// adapter can lay out first. It then selects position 2 and shows the pinned
					// bar and the hint view.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							hintview.setVisibility(View.VISIBLE);
							ptrlv.setSelection(2);
							mhsv0.setVisibility(View.VISIBLE);
						}
					}, 50);
					// Cleared right away so that later page loads of the same category do not make
					// the list jump again.
					scrollFlag = false;
				}
				break;
			// Banners arrived: show the dot slots and build the pager pages.
			case 1005:
				if (adBeans != null) {
					adCount = adBeans.size();
					// Only eight dot slots exist, so with nine or more banners the whole dot row
					// is hidden. onPageSelected uses the matching adCount < 9 check.
					if (adCount > 8) {
						// 大于8张图，隐藏所有点
						ll_dot.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < adCount; i++) {
							dots[i].setVisibility(View.VISIBLE);
							ldots[i].setVisibility(View.VISIBLE);
						}
						// Dots are indexed from the end. With 5 banners and arg 0, the lit entry
						// is dots[5-1-0] = dots[4], and the last page (arg 4) lights dots[0].
						dots[adCount - 1 - arg].setBackgroundResource(R.drawable.lunbo_dot_white);
					}
					// Pages are built only after the dot state is set, because the page listener
					// attached in setAd assumes the dot for arg is already lit.
					setAd();
				}
				break;
			case 1006:
				// ScrollTask has already advanced currentPage off the main thread. The pager is
				// moved here because views may only be touched on the main thread.
				mvpager.setCurrentItem(currentPage);
				break;
			// Shared failure code from every loader; apart from hiding the progress bar it only
			// logs.
			case 1001:
				Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "2");
				break;
			// Parses the cart summary. is_login decides whether the cart totals are stored or the
			// server's reason text is shown.
			case 1025:
				try {
					JSONObject j = new JSONObject(json);
					if (j.getBoolean("is_login")) {
						MyApplication.getInstance().cat_num = j.getInt("selected_quantity");
						MyApplication.getInstance().cat_price = j.getDouble("total_price");
						// Status is 2 when the total is at least 29 and 1 otherwise; for example
						// 35.5 gives 2 and 28.9 gives 1. catstatus() is then called so
						// MyApplication applies the new status, and the bottom bar is shown.
						if (j.getDouble("total_price") >= 29) {
							MyApplication.getInstance().cat_status = 2;
						} else {
							MyApplication.getInstance().cat_status = 1;
						}
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(ShouyeActivity.this, j.getString("reason"), Toast.LENGTH_SHORT).show();
						MyApplication.getInstance().cat_status = 0;
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e1) {
					// A malformed body or a missing key stops handling at that point, and the
					// updates after the failing key are skipped.
					e1.printStackTrace();
				}
				break;
			}
		}
	};

	// 以下为ViewPager轮播相关代码
	private MyViewPager mvpager;
	// 当前广告页
	private int currentPage = 0;
	// 图片数组
	private List<ADBean> adBeans = null;
	// 想要显示的图片
	private List<ImageView> imageViews;
	/**
	 * Banner count, stored by message 1005 and used by onPageSelected to map a page to a dot
	 * index.
	 */
	private int adCount;
	private ImageView dot1, dot2, dot8, dot3, dot4, dot5, dot6, dot7;
	private LinearLayout ldot1, ldot2, ldot3, ldot4, ldot5, ldot6, ldot7, ldot8, fourButton, pickMarket, zhutiLayout, temaiLayout, xinrenLayout;
	private LinearLayout[] ldots;
	private LinearLayout fenlei;
	private LinearLayout sousuoLayout;
	/**
	 * Index of the banner page whose dot is lit, kept so the previous dot can be cleared before
	 * the new one is lit.
	 */
	private int arg = 0;

	/**
	 * Creates one ImageView per banner up front. The adapter hands out these same instances, so
	 * imageViews and adBeans must keep the same size and order.
	 */
	protected void setAd() {
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < adBeans.size(); i++) {
			final ImageView imageView = new ImageView(ShouyeActivity.this);
			// Images load into each view asynchronously; CENTER_CROP fills the pager height fixed
			// by setParams.
			imageLoader.DisplayImage(adBeans.get(i).getAdImage(), ShouyeActivity.this, imageView, 400, 0, false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		mvpager.setAdapter(new MyAdapter());
		mvpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// ScrollTask also writes currentPage, on the executor thread, and the banner tap
				// handler reads it to pick the link.
				currentPage = arg0;
				// Skipped when the dot row is hidden (nine or more banners), since there are only
				// eight dots.
				if (adCount < 9) {
					dots[adCount - 1 - arg].setBackgroundResource(R.drawable.lunbo_dot_kong);
					arg = arg0;
					dots[adCount - 1 - arg0].setBackgroundResource(R.drawable.lunbo_dot_white);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	// 任务
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			// Runs on the executor thread. It only computes the next index and leaves the pager
			// move to the main thread through message 1006. An empty or not-yet-built page list
			// makes it do nothing.
			synchronized (mvpager) {
				if (imageViews == null || imageViews.isEmpty())
					return;
				// Wraps to the first page: with 4 banners, page 3 becomes (3+1)%4 = 0.
				currentPage = (currentPage + 1) % imageViews.size();
				handler.sendMessage(handler.obtainMessage(1006));
			}
		}
	}

	/**
	 * Pages are the prebuilt views from setAd. Each view is also the key object, so
	 * isViewFromObject is an identity check.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The count comes from adBeans while the pages come from imageViews; setAd builds one
			// view per banner so the two agree.
			return adBeans.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((MyViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((MyViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A shut-down executor cannot accept new tasks, so a fresh one is created each time the
		// screen starts. Its first tick comes after 1 second, then one every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the application's bottom bar when leaving. onResume shows it again for logged-out
		// users, and message 1025 shows it for logged-in ones.
		MyApplication.getInstance().fl.setVisibility(View.GONE);
		// Stops banner auto-advance while the screen is not visible.
		scheduledExecutorService.shutdown();
	}

	@Override
	protected void onDestroy() {
		// Clearing flag ends the countdown loop after its current sleep. The receiver is
		// unregistered here to pair with its registration in onCreate.
		super.onDestroy();
		// 停止倒计时线程并注销倒计时广播
		flag = false;
		unregisterReceiver(myBroadcastReceiver);
	}

	/**
	 * 横向滚动监听接口
	 * 
	 */
	public interface HorizontalScrollViewListener {
		/**
		 * Callback from MyHorizontalScrollView with the new and old scroll offsets; listener uses
		 * it to keep the two category bars aligned.
		 */
		public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	/**
	 * Attaches every handler. It must run after init, because it dereferences the bound views and
	 * the header fields.
	 */
	private void listener() {
		top.setOnClickListener(this);
		listToggleBtn.setOnClickListener(this);
		// 注册二级分类横向滚动监听
		mhsv0.setScrollViewListener(new HorizontalScrollViewListener() {
			@Override
			public void onScrollChanged(final HorizontalScrollView horizontalScrollView, int x, int y, int oldx, int oldy) {
				// The mirroring is posted rather than applied inline, so it runs after the current
				// scroll step. A scrollTo to an offset the other bar already has reports no
				// change, so the two listeners do not bounce back and forth.
				mhsv1.post(new Runnable() {
					@Override
					public void run() {
						mhsv1.scrollTo(horizontalScrollView.getScrollX(), 0);
					}
				});
			}
		});
		mhsv1.setScrollViewListener(new HorizontalScrollViewListener() {
			@Override
			public void onScrollChanged(final HorizontalScrollView horizontalScrollView, int x, int y, int oldx, int oldy) {
				mhsv0.post(new Runnable() {
					@Override
					public void run() {
						mhsv0.scrollTo(horizontalScrollView.getScrollX(), 0);
					}
				});
			}
		});
		// Selecting a category: unmark the old entry and mark the new one, reset paging to page 1,
		// rebuild the adapter on the next result, and arm scrollFlag so the list jumps after
		// loading.
		gv0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hasShow = false;
				catList.get(catFlag).setFlag(0);
				catFlag = position;
				catList.get(catFlag).setFlag(1);
				cid = catList.get(catFlag).getCid();
				mainCatGvAdapter.notifyDataSetChanged();
				scrollFlag = true;
				isFirst = true;
				isxiala = true;
				page = 1;
				Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "3");
				// Reads group 6 of the current feed by position, which matches catList because
				// both are built in the same order.
				loadData1(productBeans.get(6).get(position).getMain_cate_url());
			}
		});
		// Same steps as the pinned bar, for the copy inside the list header.
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hasShow = false;
				catList.get(catFlag).setFlag(0);
				catFlag = position;
				catList.get(catFlag).setFlag(1);
				cid = catList.get(catFlag).getCid();
				mainCatGvAdapter.notifyDataSetChanged();
				scrollFlag = true;
				isFirst = true;
				isxiala = true;
				page = 1;
				Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "4");
				loadData1(productBeans.get(6).get(position).getMain_cate_url());
			}
		});
		// Handles the top button, the pinned category bar, the title styling and the loading of
		// further pages.
		ptrlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:// 暂停滚动时
					// The top button appears only when scrolling stops past the first two
					// positions, and it is hidden during flings.
					if (view.getFirstVisiblePosition() > 1) {
						top.setVisibility(View.VISIBLE);
					}
					break;
				// Touching the list hides the hint shown after a category change.
				case SCROLL_STATE_TOUCH_SCROLL:
					hintview.setVisibility(View.GONE);
					break;
				case SCROLL_STATE_FLING:// 快速滚动时
					top.setVisibility(View.INVISIBLE);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 二级分类栏跟随上下滚动显示
				int[] nineHeadLoc = getLocation(mhsv1);
				// getLocation gives the header bar's screen y. While that y is below the title's
				// bottom edge (maxY), the header copy is visible and the pinned copy is hidden;
				// otherwise the pinned one takes its place.
				if (nineHeadLoc[1] > maxY) {
					mhsv0.setVisibility(View.GONE);
				} else {
					mhsv0.setVisibility(View.VISIBLE);
				}
				// Title styling is skipped during pull-down refresh, when isxiala is false and the
				// title is hidden.
				if (isxiala) {
					if (firstVisibleItem > 0) {
						main_title.setVisibility(View.VISIBLE);// 搜索框
						main_title.setBackgroundColor(Color.parseColor("#d32626"));
						rightNumLayout.setBackgroundResource(R.drawable.baise);
						rightNum.setTextColor(getResources().getColor(R.color.main_color));
					} else if (firstVisibleItem == 0) {
						main_title.setVisibility(View.VISIBLE);
						main_title.setBackgroundColor(Color.TRANSPARENT);
						rightNumLayout.setBackgroundResource(R.drawable.news_flag);
						rightNum.setTextColor(Color.WHITE);
					} else if (firstVisibleItem < 0) {
						main_title.setVisibility(View.GONE);
					}
				}
				if (mainContentListViewAdapter != null) {
					if (mainContentListViewAdapter.getCount() > 0) {
						// Loads ahead when within about three rows of the end. With 50 items and 6
						// visible, the condition is firstVisibleItem > 41, so the load starts at
						// 42.
						if (firstVisibleItem > mainContentListViewAdapter.getCount() - visibleItemCount - 3) {
							// Further pages are requested only while is_end is true, that is,
							// while the first product's is_end field read "false".
							if (is_end) {
								if (canLoad) {
									Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "5");
									loadData();
									// Cleared immediately so that further scroll events start no
									// new request before message 1002 re-arms it.
									canLoad = false;
								}
							} else {
								if (!hasShow) {
									hasShow = true;
								}
							}
						}
					}
				}
			}
		});
		iv1.setOnClickListener(this);
		iv2_1.setOnClickListener(this);
		iv3_1.setOnClickListener(this);
		iv3_2.setOnClickListener(this);
		qiandao.setOnClickListener(this);
		shequ.setOnClickListener(this);
		xinrenlibao.setOnClickListener(this);
		huiyuan.setOnClickListener(this);
		shenghuojia.setOnClickListener(this);
		nanrenzhuang.setOnClickListener(this);
		lirenjie.setOnClickListener(this);
		meizhuangguan.setOnClickListener(this);
		shumaguan.setOnClickListener(this);
		// A banner tap opens the link of the page currently shown, guarded against double taps.
		mvpager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				if (adBeans != null) {
					String url = adBeans.get(currentPage).getAdLink();
					if (!SomeUtil.isFastClick()) {
						// Links marked "isload=load" need a login. With a token, the page opens
						// with the token appended; without one, the login screen receives the link
						// and isweb 0.
						if (url.contains("isload=load")) {// 需要授权
							if (AppFlag.getAccess_token() != null) {
								// Links to the group-chat host checked here are not opened.
								if (!(url.contains("http://jq.qq.com/"))) {// 判断不是QQ群
									Log.i("message", "url==_______" + url);
									Intent intent2 = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent2.putExtra("url", url + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());// 把要跳转的链接传给WebActivity
									startActivity(intent2);
									// The transition is set through getParent(), so this screen is
									// expected to run inside a parent activity.
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent2 = new Intent(ShouyeActivity.this, LoginActivity.class);
								// No token is present on this branch, so the appended value is the
								// string "null".
								intent2.putExtra("url", url + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
								intent2.putExtra("isweb", 0);
								startActivity(intent2);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else {// 不需要授权
							if (!(url.contains("http://jq.qq.com/"))) {// 判断不是QQ群
								Log.i("message", "url==_______" + url);
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", url + HttpUrl.mainFix);// 把要跳转的链接传给WebActivity
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						}
					}
				}
			}
		});
		// Opens search prefilled with the current hint text taken from the feed.
		sousuoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(SomeUtil.isFastClick())) {
					Intent intent = new Intent(getApplicationContext(), SouSuoActivity.class);
					intent.putExtra("data", hotText.getText().toString());
					startActivity(intent);
				}
			}
		});
		// Opens the tab container with flag 5.
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(SomeUtil.isFastClick())) {
					Intent it3 = new Intent(ShouyeActivity.this, TabbarActivity.class);
					it3.putExtra("flag", 5);
					startActivity(it3);
				}
			}
		});
	}

	// 监听返回键 弹出确定退出的对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks before exiting and hides the app's bottom bar while the dialog is up.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 隐藏底部栏
			MyApplication.getInstance().fl.setVisibility(View.GONE);
			new AlertDialog.Builder(this).setTitle("退出" + getResources().getString(R.string.app_name) + "?").setMessage("您确定要退出" + getResources().getString(R.string.app_name) + "吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirm quits through MyApplication; cancel restores the bottom bar.
							MyApplication.getInstance().exit();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// 将底部再次弹出来
							MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Reloads the feed on every resume using the current page value, refreshes the cart badge,
		// and reapplies list mode if another screen changed the stored setting.
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(R.string.app_name)); // 统计页面
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		loadData();
		// With a token, the cached count is shown and catInfo fetches fresh totals. Without one,
		// the badge is hidden and the cart status is reset to 0.
		if (AppFlag.getAccess_token() != null) {
			if (MyApplication.getInstance().mCNumber != 0) {
				rightNumLayout.setVisibility(View.VISIBLE);
				rightNum.setText(MyApplication.getInstance().mCNumber + "");
			} else {
				rightNumLayout.setVisibility(View.GONE);
			}
			catInfo();
		} else {
			rightNumLayout.setVisibility(View.GONE);
			// 将底部再次弹出来
			MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
			MyApplication.getInstance().cat_status = 0;
			MyApplication.getInstance().catstatus();
		}
		// Runs only once an adapter exists. The mode switch reuses the adapter with the other
		// thumbnail size instead of rebuilding it.
		if (!isFirst) {
			if (img2list != mSharePreference.getImg2list()) {
				img2list = mSharePreference.getImg2list();
				if (mSharePreference.getImg2list()) {// 列表模式
					mainContentListViewAdapter.setFlag(img2list, paramsList);
					mainContentListViewAdapter.notifyDataSetChanged();
					listToggleBtn.setBackgroundResource(R.drawable.img_btn);
				} else {// 图片模式,适配
					mainContentListViewAdapter.setFlag(img2list, paramsImg);
					mainContentListViewAdapter.notifyDataSetChanged();
					listToggleBtn.setBackgroundResource(R.drawable.list_btn);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Ends the page statistics started in onResume.
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.app_name));
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/**
	 * Fetches the cart summary in the background with the token embedded in the path. The log line
	 * cuts the URL at the literal "/access_token/", which is always present.
	 */
	public void catInfo() {
		String owUrl = "https://m.shop.example/bcart/view_cart_data/access_token/" + AppFlag.getAccess_token();// 购物车信息链接
		// 日志中不输出access_token
		Log.i("titleheheheheheeh", owUrl.substring(0, owUrl.indexOf("/access_token/")));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null body posts no message; a non-null one is parsed by message 1025.
					json = dataParsing.getjson(getApplicationContext(), owUrl);
					if (json != null) {
						handler.sendMessage(handler.obtainMessage(1025));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Hides the title and turns off title styling while the refresh indicator is visible.
		isxiala = false;
		main_title.setVisibility(View.GONE);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Resets to the first page with a fresh adapter, then closes the indicator without
				// waiting for the load to finish.
				isFirst = true;
				isxiala = true;
				page = 1;
				Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "6");
				loadData();
				ptrlv.onRefreshComplete();
			}
		}.execute(null, null, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After a two-second delay, requests the next page at the current page number without
		// resetting anything.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				loadData();
			}
		}.execute(null, null, null);
	}

	@Override
	public void onClick(View v) {
		// Each tile reads its link from a fixed feed group and position chosen by view id. Each
		// branch checks for a non-null feed and a non-empty group before reading.
		switch (v.getId()) {
		case R.id.top:
			if (!SomeUtil.isFastClick()) {
				// 回到列表顶部
				ptrlv.mRefreshableView.setSelectionFromTop(0, 0);
				// The button is hidden right away; the scroll listener shows it again once
				// scrolling stops past the top rows.
				top.setVisibility(View.INVISIBLE);
			}
			break;
		// Flips between list and image mode and stores the choice so onResume and later launches
		// pick it up. The button icon always shows the other mode.
		case R.id.Ilbtn:
			if (!SomeUtil.isFastClick()) {
				if (img2list) {// 切换为图片模式
					img2list = false;
					mSharePreference.setImg2list(img2list);
					mainContentListViewAdapter.setFlag(img2list, paramsImg);
					listToggleBtn.setBackgroundResource(R.drawable.list_btn);
				} else {// 切换为列表模式
					img2list = true;
					mSharePreference.setImg2list(img2list);
					mainContentListViewAdapter.setFlag(img2list, paramsList);
					listToggleBtn.setBackgroundResource(R.drawable.img_btn);
				}
				mainContentListViewAdapter.notifyDataSetChanged();
			}
			break;
		// Cart icon: logged-in users go to the personal center, others go to login with flag 4006.
		case R.id.mCLayout:
			if (!SomeUtil.isFastClick()) {
				if (AppFlag.getAccess_token() != null) {
					Intent intent = new Intent(getApplicationContext(), PersionCenterActivity.class);
					startActivity(intent);
					getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					intent.putExtra("flag", 4006);
					startActivity(intent);
					getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			}
			break;
		// is_web chooses the target: "1" opens a web page (login first for isload=load links), "2"
		// opens FenLeiActivity with the entry's cid, and "3" opens ReXunFenLeiDetailActivity with
		// its text. Any other value does nothing.
		case R.id.iv2_1:
			if (productBeans != null) {
				if (productBeans.get(2).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if ((productBeans.get(2).get(2).getIs_web().equals("1"))) {// 不显示分类
							if (productBeans.get(2).get(2).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(2).get(2).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									// The link passed to the login screen carries no token; only
									// the logged-in branch appends one.
									intent.putExtra("url", productBeans.get(2).get(2).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(2).get(2).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(2).get(2).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(2).getUrl());
							intent.putExtra("cid", productBeans.get(2).get(2).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(2).get(2).getIs_web().equals("3")) {// 跳转ReXunFenLeiDetailActivity没有分类导航
							// This target receives the entry's display text instead of a cid.
							Intent intent = new Intent(ShouyeActivity.this, ReXunFenLeiDetailActivity.class);
							intent.putExtra("url", productBeans.get(2).get(2).getUrl());
							intent.putExtra("text", productBeans.get(2).get(2).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Same routing as the other block tiles, for group 2 entry 3.
		case R.id.iv3_1:
			if (productBeans != null) {
				if (productBeans.get(2).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(2).get(3).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(2).get(3).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(2).get(3).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(2).get(3).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(2).get(3).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(2).get(3).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(3).getUrl());
							intent.putExtra("cid", productBeans.get(2).get(3).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(2).get(3).getIs_web().equals("3")) {// 跳转ReXunFenLeiDetailActivity没有分类导航
							Intent intent = new Intent(ShouyeActivity.this, ReXunFenLeiDetailActivity.class);
							intent.putExtra("url", productBeans.get(2).get(3).getUrl());
							intent.putExtra("text", productBeans.get(2).get(3).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Same routing as the other block tiles, for group 2 entry 4.
		case R.id.iv3_2:
			if (productBeans != null) {
				if (productBeans.get(2).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(2).get(4).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(2).get(4).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(2).get(4).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(2).get(4).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(2).get(4).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(2).get(4).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(4).getUrl());
							intent.putExtra("cid", productBeans.get(2).get(4).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(2).get(4).getIs_web().equals("3")) {// 跳转ReXunFenLeiDetailActivity没有分类导航
							Intent intent = new Intent(ShouyeActivity.this, ReXunFenLeiDetailActivity.class);
							intent.putExtra("url", productBeans.get(2).get(4).getUrl());
							intent.putExtra("text", productBeans.get(2).get(4).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Same routing as the other block tiles, for group 2 entry 1; the log tags only trace
		// which branch ran.
		case R.id.iv1:
			if (productBeans != null) {
				if (productBeans.get(2).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if ((productBeans.get(2).get(1).getIs_web().equals("1"))) {// 不显示分类
							if (productBeans.get(2).get(1).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Log.i("xsggsx", "1");
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(2).get(1).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Log.i("xsggsx", "2");
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(2).get(1).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(2).get(1).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(2).get(1).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Log.i("xsggsx", "3");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(1).getUrl());
							intent.putExtra("cid", productBeans.get(2).get(1).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(2).get(1).getIs_web().equals("3")) {// 跳转ReXunFenLeiDetailActivity没有分类导航
							Log.i("xsggsx", "4");
							Intent intent = new Intent(ShouyeActivity.this, ReXunFenLeiDetailActivity.class);
							intent.putExtra("url", productBeans.get(2).get(1).getUrl());
							intent.putExtra("text", productBeans.get(2).get(1).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// The top buttons route only when is_web is "1"; other values are ignored. The login check
		// comes first here, so a logged-out user is sent to login whatever is_web holds.
		case R.id.qiandao:
			if (productBeans != null) {
				if (productBeans.get(1).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(1).get(0).getUrl().contains("isload=load")) {// 需要授权
							if (AppFlag.getAccess_token() != null) {
								if (productBeans.get(1).get(0).getIs_web().equals("1")) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(1).get(0).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
								intent.putExtra("url", productBeans.get(1).get(0).getUrl() + HttpUrl.mainFix);
								intent.putExtra("isweb", 0);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else {
							if (productBeans.get(1).get(0).getIs_web().equals("1")) {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(1).get(0).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						}
					}
				}
			}
			break;
		// Same routing as the other top buttons, for group 1 entry 1, with one extra rewrite of
		// the URL.
		case R.id.shequ:
			if (productBeans != null) {
				if (productBeans.get(1).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(1).get(1).getUrl().contains("isload=load")) {// 需要授权
							if (AppFlag.getAccess_token() != null) {
								if (productBeans.get(1).get(1).getIs_web().equals("1")) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									String url = productBeans.get(1).get(1).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token();
									// [?] matches a literal question mark, so every
									// "?target=present&tcid=" is removed from the built URL,
									// including from the appended token part.
									String ur = url.replaceAll("[?]target=present&tcid=", "");
									intent.putExtra("url", ur);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
								intent.putExtra("url", productBeans.get(1).get(1).getUrl() + HttpUrl.mainFix);
								intent.putExtra("isweb", 0);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else {
							if (productBeans.get(1).get(1).getIs_web().equals("1")) {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								String url = productBeans.get(1).get(1).getUrl() + HttpUrl.mainFix;
								String ur = url.replaceAll("[?]target=present&tcid=", "");
								intent.putExtra("url", ur);
								intent.putExtra("style", 6);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						}
					}
				}
			}
			break;
		// Same routing as the other top buttons, for group 1 entry 2.
		case R.id.xinrenlibao:
			if (productBeans != null) {
				if (productBeans.get(1).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(1).get(2).getUrl().contains("isload=load")) {// 需要授权
							if (AppFlag.getAccess_token() != null) {
								if (productBeans.get(1).get(2).getIs_web().equals("1")) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(1).get(2).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
								intent.putExtra("url", productBeans.get(1).get(2).getUrl() + HttpUrl.mainFix);
								intent.putExtra("isweb", 0);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else {
							if (productBeans.get(1).get(2).getIs_web().equals("1")) {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(1).get(2).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						}
					}
				}
			}
			break;
		// Same routing as the other top buttons, for group 1 entry 3.
		case R.id.huiyuan:
			if (productBeans != null) {
				if (productBeans.get(1).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(1).get(3).getUrl().contains("isload=load")) {// 需要授权
							if (AppFlag.getAccess_token() != null) {
								if (productBeans.get(1).get(3).getIs_web().equals("1")) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(1).get(3).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
								intent.putExtra("url", productBeans.get(1).get(3).getUrl() + HttpUrl.mainFix);
								intent.putExtra("isweb", 0);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else {
							if (productBeans.get(1).get(3).getIs_web().equals("1")) {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(1).get(3).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						}
					}
				}
			}
			break;
		// Theme image, group 2 entry 0. Unlike the block tiles, is_web "3" here opens
		// FenLeiActivity with the entry's text.
		case R.id.zhutiImg:// 主题馆图片
			if (productBeans != null) {
				if (productBeans.get(2).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(2).get(0).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(2).get(0).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Log.i("xsggsx", "1");
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(2).get(0).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Log.i("xsggsx", "2");
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(2).get(0).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(2).get(0).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(2).get(0).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Log.i("xsggsx", "3");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(0).getUrl());
							intent.putExtra("cid", productBeans.get(2).get(0).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(2).get(0).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Log.i("xsggsx", "4");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(2).get(0).getUrl());
							intent.putExtra("text", productBeans.get(2).get(0).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// New-user block, group 3 entry 0, with the same routing as the theme image.
		case R.id.xinrenLayout:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(0).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(0).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Log.i("xsggsx", "1");
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(0).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Log.i("xsggsx", "2");
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(0).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(0).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(0).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Log.i("xsggsx", "3");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(0).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(0).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(0).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Log.i("xsggsx", "4");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(0).getUrl());
							intent.putExtra("text", productBeans.get(3).get(0).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Channel tiles use group 3 entries 1 to 5 with the theme-image routing; this one reads
		// entry 1.
		case R.id.shenghuojia:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(1).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(1).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Log.i("ssssssssssssssssssssss", "1");
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(1).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Log.i("ssssssssssssssssssssss", "2");
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(1).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(1).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(1).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Log.i("ssssssssssssssssssssss", "3");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(1).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(1).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(1).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Log.i("ssssssssssssssssssssss", "4");
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(1).getUrl());
							intent.putExtra("text", productBeans.get(3).get(1).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Channel tile for group 3 entry 2.
		case R.id.lirenjie:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(2).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(2).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(2).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(2).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(2).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(2).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(2).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(2).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(2).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(2).getUrl());
							intent.putExtra("text", productBeans.get(3).get(2).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Channel tile for group 3 entry 3.
		case R.id.meizhuangguan:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(3).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(3).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(3).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(3).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(3).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(3).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(3).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(3).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(3).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(3).getUrl());
							intent.putExtra("text", productBeans.get(3).get(3).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;

		// Channel tile for group 3 entry 4.
		case R.id.nanrenzhuang:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(4).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(4).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(4).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(4).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(4).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(4).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(4).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(4).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(4).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(4).getUrl());
							intent.putExtra("text", productBeans.get(3).get(4).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		// Channel tile for group 3 entry 5, the last one that routes; entry 6 is shown as an image
		// only.
		case R.id.shumaguan:
			if (productBeans != null) {
				if (productBeans.get(3).size() > 0) {
					if (!SomeUtil.isFastClick()) {
						if (productBeans.get(3).get(5).getIs_web().equals("1")) {// 不显示分类
							if (productBeans.get(3).get(5).getUrl().contains("isload=load")) {// 需要授权
								if (AppFlag.getAccess_token() != null) {
									Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
									intent.putExtra("url", productBeans.get(3).get(5).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								} else {
									Intent intent = new Intent(ShouyeActivity.this, LoginActivity.class);
									intent.putExtra("url", productBeans.get(3).get(5).getUrl() + HttpUrl.mainFix);
									intent.putExtra("isweb", 0);
									startActivity(intent);
									getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								}
							} else {
								Intent intent = new Intent(ShouyeActivity.this, WebTwoActivity.class);
								intent.putExtra("style", 6);
								intent.putExtra("url", productBeans.get(3).get(5).getUrl() + HttpUrl.mainFix);
								startActivity(intent);
								getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
							}
						} else if (productBeans.get(3).get(5).getIs_web().equals("2")) {// 跳转FenLeiActivity带有分类导航
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(5).getUrl());
							intent.putExtra("cid", productBeans.get(3).get(5).getCid());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else if (productBeans.get(3).get(5).getIs_web().equals("3")) {// 跳转FenLeiActivity并传入标题
							Intent intent = new Intent(ShouyeActivity.this, FenLeiActivity.class);
							intent.putExtra("url", productBeans.get(3).get(5).getUrl());
							intent.putExtra("text", productBeans.get(3).get(5).getText());
							startActivity(intent);
							getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * By the time the window gains focus the views have been laid out, so the title's bottom edge
	 * is captured here for onScroll.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int[] titleLoc = getLocation(main_title);
		// maxY = title top y + title height; for example, a top of 50 and a height of 96 give 146.
		maxY = titleLoc[1] + titleLoc[3];
		int[] lvLoc = getLocation(mhsv0);
		// lvY adds the pinned bar's measured height to the title height, minus one pixel.
		lvY = lvLoc[3] + titleLoc[3] - 1;
	}

	/**
	 * 获取一个控件的坐标、宽、高
	 * 
	 * @param v
	 * @return x, y, w, h
	 */
	public int[] getLocation(View v) {
		// Returns {x, y, width, height}. The size comes from measuring the view again with
		// unspecified specs, so it is the view's own desired size rather than its laid-out size.
		int loc[] = new int[4];
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		loc[0] = location[0];
		loc[1] = location[1];
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// measure() replaces the view's measured size until the next layout pass.
		v.measure(w, h);
		loc[2] = v.getMeasuredWidth();
		loc[3] = v.getMeasuredHeight();
		return loc;
	}

	/**
	 * Runs on the main thread for each "down" tick, so it may update the countdown views directly.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context content, Intent intent) {
			if (intent.getAction().equals("down")) {
				// Clamped at 0, so every tick that arrives after the end keeps landing in the zero
				// branch below.
				if (time > 0) {
					time = time - 1;
				}
				// At zero, the loop is told to stop and the feed reloads; message 1002 then
				// computes the next slot and restarts the loop if needed.
				if (time == 0) {
					flag = false;
					Log.i("xsggsxhhhhhhhhhhhhhhhhhh", "1");
					loadData();
				}
				// Splits the seconds into hh:mm:ss with zero padding. 5400 gives 5400/3600 = 1
				// hour, 5400%3600/60 = 30 minutes and 0 seconds, shown as 01:30:00.
				long hour = time / 3600;
				if (hour < 10) {
					tvhour.setText("0" + hour);
				} else {
					tvhour.setText(hour + "");
				}
				long minute = time % 3600 / 60;
				if (minute < 10) {
					tvminute.setText("0" + minute);
				} else {
					tvminute.setText(minute + "");
				}
				long millis = time % 3600 % 60;
				if (millis < 10) {
					tvmillis.setText("0" + millis);
				} else {
					tvmillis.setText(millis + "");
				}
			}
		}
	}
}
