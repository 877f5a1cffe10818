/*
 * Drives the app's home screen: a splash ad overlay, a product list whose header holds an
 * auto-scrolling ad pager, category shortcuts and an activity button, and a sliding side menu.
 * onCreate starts several worker threads that fetch data and write it into fields. Each thread
 * then posts a message code to the shared handler, which applies the result on the main thread.
 * The pager ads load in two steps: the second ad source is asked first, and its reply decides
 * whether loadAd also fetches the main ad list. A scheduled executor, created in onStart and shut
 * down in onStop, advances the pager every five seconds, and a broadcast receiver registered in
 * onCreate stores pushed messages in the local database.
 */
package com.ixmerex.tiantiantejia;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.tiantiantejia.adapter.NineContentListViewAdapter;
import com.ixmerex.tiantiantejia.cache.FileDataCache;
import com.ixmerex.tiantiantejia.cache.MemoryCache;
import com.ixmerex.tiantiantejia.dataload.DataParsing;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.jpush.ExampleUtil;
import com.ixmerex.tiantiantejia.myactivity.SlidingFragmentActivity;
import com.ixmerex.tiantiantejia.myfragment.TabbarLeftFragment;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.ixmerex.tiantiantejia.myhelper.UserInfoSPHelper;
import com.ixmerex.tiantiantejia.myview.MyListView;
import com.ixmerex.tiantiantejia.myview.MyViewPager;
import com.ixmerex.tiantiantejia.myview.SlidingMenu;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.ConnectInternet;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.rp.repai.util.SomeUtil;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.ixmerex.tiantiantejia.vo.HuodongBean;
import com.ixmerex.tiantiantejia.vo.ProductBean;
import com.ixmerex.tiantiantejia.vo.ViewFastClickUtil;
import com.rp.repai.WebTwoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Extends SlidingFragmentActivity so that getSlidingMenu and setBehindContentView are available
 * for the side menu. Most fields are written by worker threads and read back in the handler, which
 * is the one place where fetched data becomes views.
 */
public class TabbarActivity extends SlidingFragmentActivity {
	private ImageView adblink_iv=null;//广告推荐页面
	private ImageView closed_iv=null;//关闭按钮
	private RelativeLayout adb_rl=null;
	/**
	 * Splash ad returned by adBLoad. It stays null when the fetch fails, which makes the overlay
	 * hide itself and ignore taps.
	 */
	private ADBean adBean=null;
	
	/**
	 * Filters single taps on the pager, so a rapid second tap does not open the ad twice.
	 */
	private ViewFastClickUtil viewFastClickUtil=new ViewFastClickUtil();
	private MyListView lv;
	private MyViewPager vPager;
	private ImageView top;//MyListView返回顶部
	/**
	 * A square half the screen width on each side, handed to every product adapter; on a
	 * 720-pixel-wide screen it is 360 by 360.
	 */
	private LinearLayout.LayoutParams params = null;//九块九商品图片属性
	private LinearLayout.LayoutParams vPager_params = null;
	private int hv=0;
	//活动加载完成判断变量
	private Boolean loadFlag=false;
	private String adUrl=null;
	/**
	 * Ads shown in the header pager, either from loadAd or, when that fetch is skipped, taken over
	 * from adBeans2. MyAdapter's page count and setAd's image list are both built from it.
	 */
	private List<ADBean> adBeans=null;
	private List<ImageView> imageViews;
	private ScheduledExecutorService scheduledExecutorService ;
	private ImageView[] dots;
	/**
	 * Index of the pager page in front. The page listener writes it on the main thread and
	 * ScrollTask writes it on the executor thread; a pager tap reads it to pick the ad to open.
	 */
	private int currentPage=0;
	private ImageView dot1,dot2,dot3,dot4,dot5,dot6,dot7,dot8;
	/**
	 * Page whose dot is currently lit, kept so that the next page change can clear that dot before
	 * lighting the new one.
	 */
	private int arg=0;
	/**
	 * Appended to the product and ad URLs; nothing shown here changes it from 0.
	 */
	private int catFlag=0;
	
	private RelativeLayout relativeLayoutPB=null;//加载进度条
	private List<ProductBean> productBeans=null;//返回商品集合
	private DataParsing dataParsing=new DataParsing();
	private String dayUrl=null;//获取当天数据的接口
	private NineContentListViewAdapter nineContentListViewAdapter=null;
	
	//定义分类按钮
	private TextView cat_nine,cat_celluler,cat_capping,cat_men,cat_women,cat_figure,cat_houses,cat_more;
	private TextView tv_search;//搜索控件
	private LinearLayout ll_bar,ll_tips,ll_bar1_1,ll_vPager,ll_dot;
	private LinearLayout.LayoutParams bar_params,bar1_params,tips_params;
	//自定义标题栏控件
	private ImageView personal;//侧边栏按钮
	private ImageView iv_huodong;//活动、消息通知
	private UserInfoSPHelper userInfoSPHelper=new UserInfoSPHelper();
	
	
	private HuodongBean huodongBean=null;
	private String huodongUrl=null;
	
	private SlidingMenu sm;//侧边菜单
	private TabbarLeftFragment tabbarLeftFragment;
	
	//清理缓存在线参数
	private String value;
	//设备唯一标识码
	private TelephonyManager tm;
	private String app_oid;
	//判断活动点击状态
	private Boolean isClick=false;
	/**
	 * True once the second ad source has returned a non-empty list. loadAd then skips its own
	 * fetch, and the handler shows adBeans2 on its own.
	 */
	private Boolean miFlag=false;
	
	
	/**
	 * Call order matters: init must run before HeadListener and Listener, which attach listeners
	 * to the views that init looks up. The network loads started here can finish in any order, and
	 * each one reports through the handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);
		
		//极光推送
    	JPushInterface.init(getApplicationContext());
    	// Registered here and unregistered in onDestroy, so pushed messages are stored only while
    	// this activity exists.
    	registerMessageReceiver();
    	
    	//禁用统计SDK的自动统计页面功能
    	MobclickAgent.openActivityDurationTrack(false);
    	//更新在线参数
    	MobclickAgent.updateOnlineConfig(this);
    	
    	// Stores the screen width in pixels in AppFlag. initSlidingMenu and init size their views
    	// from it, so it has to run before both.
    	getPhoneWidth();
    
	    // When the online parameter equals the string "1", both the file cache and the memory
	    // cache are emptied on each launch. A missing value fails the equals check, so nothing is
	    // cleared.
	    value = MobclickAgent.getConfigParams(this,"clear_cache");
	    if("1".equals(value)){
	    	FileDataCache fd=new FileDataCache(this);
    		fd.clear();
    		MemoryCache mm=new MemoryCache();
    		mm.clear();
	    }	
		//广告
		adBlink();
	    // 配置 SlidingMenu
		initSlidingMenu(savedInstanceState);
		init();
		// Fetches the activity flag. Until its result or an error arrives, loadFlag stays false
		// and the activity button only shows a wait notice.
		initHv();
		//加载商品数据
		LoadData();
		HeadListener();
		Listener();
		initBaiduTongji();
	}
	/**
	 * Reports the same channel name used for the MobclickAgent statistics to StatService.
	 */
	private void initBaiduTongji(){
		 //在此处可以改为您需要统计的渠道名称
		StatService.setAppChannel(this,AppInfoHelper.getAppUmengChannel(this),true);
		StatService.setOn(this, 1);
		StatService.setDebugOn(false);
	}
	
	private void getPhoneWidth(){
		DisplayMetrics metric = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metric); 
    	AppFlag.setPhoneWidth(metric.widthPixels); 
	}
	/**
	 * 初始化不变控件
	 */
	 private void init(){
		 personal=(ImageView)findViewById(R.id.personal);
		 tv_search=(TextView)findViewById(R.id.tv_search);
		 iv_huodong=(ImageView)findViewById(R.id.iv_huodong);
	     lv = (MyListView) findViewById(R.id.lv);
	     relativeLayoutPB = (RelativeLayout) this.findViewById(R.id.relativeLayoutPB);
	     top=(ImageView)findViewById(R.id.top);
	     lv.setTopView(top);
	     int imageWidth=AppFlag.getPhoneWidth()/2;
	     params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
	     // Inflated without a parent and added to the list as a header view, so the ad pager,
	     // category bar and tips strip scroll together with the products.
	     header=getLayoutInflater().inflate(R.layout.tabbar_header, null);
	     Headinit();
	     lv.addHeaderView(header);
	 }
	 /**
	  * Kept as a field because Headinit finds every header control through it, not through the
	  * activity layout.
	  */
	 private View header;//头部控件
	 //头部控件加载初始化
	 private void Headinit(){
		    // Every lookup here must go through header, because the header is not yet attached to
		    // the list when this runs.
		    vPager = (MyViewPager) header.findViewById(R.id.vPager);
			 //分类
			cat_nine=(TextView)header.findViewById(R.id.cat_nine);
			cat_celluler=(TextView)header.findViewById(R.id.cat_celluler);
			cat_capping=(TextView)header.findViewById(R.id.cat_capping);//超值购
			cat_men=(TextView)header.findViewById(R.id.cat_men);
			cat_women=(TextView)header.findViewById(R.id.cat_women);
			cat_figure=(TextView)header.findViewById(R.id.cat_figure);
			cat_houses=(TextView)header.findViewById(R.id.cat_houses);
			cat_more=(TextView)header.findViewById(R.id.cat_more);
			
			//vPager
			 ll_vPager=(LinearLayout)header.findViewById(R.id.ll_vPager);
			 //bar
			 ll_bar=(LinearLayout)header.findViewById(R.id.ll_bar);
			 ll_bar1_1=(LinearLayout)header.findViewById(R.id.ll_bar1_1);
			 ll_tips=(LinearLayout)header.findViewById(R.id.ll_tips);
			 // Header heights scale with the screen width, using integer math: pager width/3, bar
			 // width/2, second bar width*4/9, tips width*64/720. On a 720-pixel screen these give
			 // 240, 360, 320 and 64 pixels.
			 vPager_params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),AppFlag.getPhoneWidth()/3);
			 ll_vPager.setLayoutParams(vPager_params);
			 
			 bar_params=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth()/2);
			 ll_bar.setLayoutParams(bar_params);
			 
			 bar1_params=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth()*4/9);
			 ll_bar1_1.setLayoutParams(bar1_params);
			 
			 tips_params=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth()*64/720);
			 ll_tips.setLayoutParams(tips_params);
			 //设备唯一标识码
			 tm = (TelephonyManager)TabbarActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		     // The device ID is sent with both the second-source ad request in loadingMiAd and the
		     // main ad request in loadAd.
		     app_oid=tm.getDeviceId();
			 
			//轮播图标签控件初始化
			ll_dot=(LinearLayout)header.findViewById(R.id.ll_dot);
			// The dots are stored in reverse, so dots[0] is dot8 and dots[7] is dot1. The code
			// indexes them as dt-1-page: with three ads, page 0 lights dots[2] (dot6) and page 2
			// lights dots[0] (dot8).
			dot1=(ImageView)header.findViewById(R.id.dot8);
			dot2=(ImageView)header.findViewById(R.id.dot7);
			dot3=(ImageView)header.findViewById(R.id.dot6);
			dot4=(ImageView)header.findViewById(R.id.dot5);
			dot5=(ImageView)header.findViewById(R.id.dot4);
			dot6=(ImageView)header.findViewById(R.id.dot3);
			dot7=(ImageView)header.findViewById(R.id.dot2);
			dot8=(ImageView)header.findViewById(R.id.dot1);
			dots=new ImageView[]{dot1,dot2,dot3,dot4,dot5,dot6,dot7,dot8};
			// Starts the ad chain. loadAd is started only from the reply to this request, so the
			// main ad list is never fetched before the second source has answered or failed.
			loadingMiAd();
	 }
	 //初始化活动
	 private void initHv(){
		// Reset before the request, so the activity button refuses clicks until the handler sees
		// HANDLE_PRODUCT_huodong or HANDLE_ERROR; both set it back to true.
		loadFlag=false;
		 //获取活动数据
		 ConnectInternet.testNetwork(this);
    	String flagUrl=HttpUrl.huodongFlag+"&app_channel="+AppInfoHelper.getAppUmengChannel(this)+"&app_oid="+AppInfoHelper.getAppoid(this);
    	// Fallback page for the activity button. The handler replaces it with the bean's own URL
    	// when the flag request returns a bean.
    	huodongUrl=HttpUrl.noHuodong+"&app_channel="+AppInfoHelper.getAppUmengChannel(this)+"&app_oid="+AppInfoHelper.getAppoid(this);
		new Thread(new Runnable(){
				@Override
				public void run() {
					try {
				    	huodongBean=dataParsing.getHuodongFlag(TabbarActivity.this,flagUrl);
				    	handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_PRODUCT_huodong));
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
						e.printStackTrace();
					}
				}
   		}).start();
	 }

	 private List<ADBean> adBeans2=null;
	 /**
	  * A failure sends the same code as success and leaves adBeans2 as it was (null at first), so
	  * the handler goes on to loadAd either way.
	  */
	 private void loadingMiAd(){
		 new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						String url=HttpUrl.miAdPath+"&app_oid="+app_oid+"&app_channel="+AppInfoHelper.getAppUmengChannel(TabbarActivity.this);
			 		   	adBeans2=dataParsing.getMiNewAd(TabbarActivity.this,url);
			 		   	handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_MI_AD));
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_MI_AD));
						e.printStackTrace();
					}
				}
	   	}).start();
	 }
	

	 //头部监听事件
	 private void HeadListener(){
		 // A single tap opens the ad at currentPage in WebTwoActivity. Taps made before any ads
		 // are loaded do nothing, because adBeans is still null.
		 vPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
			public void onSingleTouch() {
				if(viewFastClickUtil.isFastDoubleClick()){
					
				}else{
					if(adBeans!=null){
					    // currentPage can index adBeans directly because the pager has exactly one
					    // page per ad.
					    String url=adBeans.get(currentPage).getAdLink();
					    String titleContent=adBeans.get(currentPage).getAdName();
					    MobclickAgent.onEvent(TabbarActivity.this, "click_ad", "第"+currentPage+"位图"+":"+titleContent);
					    Boolean connect=ConnectInternet.isConnectInternet(getApplicationContext());
						if(connect){
					    	Intent intent=new Intent(TabbarActivity.this,WebTwoActivity.class);
					    	intent.putExtra("flag", SomeFlagCode.WEB_AD);
					    	intent.putExtra("url",url);
					    	intent.putExtra("titleContent",titleContent);
						    startActivity(intent);
						}else{
							Toast.makeText(getApplicationContext(),"目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		 });
		 
		 //分类监听
		 cat_nine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_categroy", "九块九");
				Intent nine_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				// CatFlag tells Category_ShoppersActivity which list to show; the shortcuts here
				// pass 0, 12, 3, 2, 1 and 4. The more button and the search box open
				// CategoryPageActivity instead.
				nine_intent.putExtra("CatFlag",0);
				startActivity(nine_intent);
			}
		});
		 cat_celluler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_categroy", "手机充值");
				// Unlike the other category shortcuts, this one checks connectivity before opening
				// its web page.
				Boolean connect=ConnectInternet.isConnectInternet(getApplicationContext());
				if(connect){
					Intent celluler_intent=new Intent(TabbarActivity.this,StoreWebActivity.class);
					celluler_intent.putExtra("name","手机充值");
					celluler_intent.putExtra("url",HttpUrl.store_chongzhi);
					startActivity(celluler_intent);
				}else{
					Toast.makeText(getApplicationContext(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}
		});
		 cat_capping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "超值购");
				Intent capping_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				capping_intent.putExtra("CatFlag",12);
				startActivity(capping_intent);
			}
		});
		 cat_men.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "男装");
				Intent men_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				men_intent.putExtra("CatFlag",3);
				startActivity(men_intent);
			}
		});
		 cat_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "女装");
				Intent women_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				women_intent.putExtra("CatFlag",2);
				startActivity(women_intent);
			}
		});
		 cat_figure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "数码");
				Intent figure_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				figure_intent.putExtra("CatFlag",1);
				startActivity(figure_intent);
			}
		});
		 cat_houses.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "家居");
				Intent houses_intent=new Intent(TabbarActivity.this,Category_ShoppersActivity.class);
				houses_intent.putExtra("CatFlag",4);
				startActivity(houses_intent);
			}
		});
		 cat_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_maincategroy", "全部");
				Intent more_intent=new Intent(TabbarActivity.this,CategoryPageActivity.class);
				startActivity(more_intent);
			}
		});
	 } 
	
	 /**
	  * Shows the progress overlay and fetches the product list off the main thread;
	  * HANDLE_CAT_PRODUCT then builds the adapter. On failure, HANDLE_ERROR shows a toast and does
	  * not hide the overlay.
	  */
	 private void LoadData(){
		 dayUrl=HttpUrl.today_path+catFlag;
		 relativeLayoutPB.setVisibility(View.VISIBLE);
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					productBeans=dataParsing.getMainProductBean(dayUrl,TabbarActivity.this);
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_CAT_PRODUCT));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
  		}).start();
	 }
	 /**
	  * Sends the same request as LoadData but reports it as HANDLE_CAT_PRODUCTS, the code used
	  * after a pull-to-refresh; the handler treats both codes alike.
	  */
	 private void LoadDatas(){
			 dayUrl=HttpUrl.today_path+catFlag;
			 relativeLayoutPB.setVisibility(View.VISIBLE);
			new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						productBeans=dataParsing.getMainProductBean(dayUrl,TabbarActivity.this);
						handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_CAT_PRODUCTS));
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
						e.printStackTrace();
					}
				}
	  		}).start();
		 }
	 
	 //初始化内容不变化控件监听
	 private void Listener(){
		 //侧边栏
		 personal.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) {
		    	// Reaches the menu through AppFlag, which holds the same instance that
		    	// initSlidingMenu stored there.
		    	AppFlag.getSlidingMenu().toggle();
    		}
    	 });
		 
		 //活动消息通知
		 iv_huodong.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_message");
				Boolean connect=ConnectInternet.isConnectInternet(getApplicationContext());
				if(connect){
					// loadFlag keeps the page from opening before the flag request has settled
					// huodongUrl.
					if(loadFlag){//判断是否加载成功
						// The first click on an activity stores its id as clicked in the user
						// preferences and swaps the icon, so the new-activity icon is not shown
						// again for that id. Later clicks skip this step.
						if(!isClick&&huodongBean!=null){
							userInfoSPHelper.setHuodongClickFlag(huodongBean.getHuodong_id(),TabbarActivity.this);
							iv_huodong.setImageResource(R.drawable.huodong_bg_selector);
							isClick=true;
						}
						Intent intent = new Intent(TabbarActivity.this, WebTwoActivity.class);
						intent.putExtra("flag", SomeFlagCode.WEB_ADB);
						intent.putExtra("url", huodongUrl);
						intent.putExtra("titleContent", "活动");
						intent.putExtra("adb", "活动");
						startActivity(intent);
					}else{
						Toast.makeText(TabbarActivity.this, "请稍后，数据未加载完毕……", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(getApplicationContext(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}
		 });
		 
		 //搜索界面跳转
		 tv_search.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_m_search");
				Intent intent=new Intent(TabbarActivity.this,CategoryPageActivity.class);
				startActivity(intent);
			}
         });
		 	//返回顶部
		    top.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 lv.setSelectionFromTop(0,0);
				}
			});
		    // On pull-to-refresh, the task sleeps two seconds off the main thread, then starts
		    // LoadDatas and ends the refresh animation at once. The new list arrives later through
		    // the handler.
		    lv.setonRefreshListener(new MyListView.OnRefreshListener() {
	            public void onRefresh() {
	                new AsyncTask<Void, Void, Void>() {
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
	                    	LoadDatas();
	                        lv.onRefreshComplete();
	                    }
	                }.execute(null, null, null);
	            }
	        });
	 } 

	///////////////////////////////////////////////////////////
	//广告
	 /**
	 * 开机广告闪现页面
	 */
	private void adBlink(){
		// Order: views first, then the listeners that use them, then the four-second timer, and
		// last the ad fetch. The overlay is hidden by whichever comes first: the timer, the close
		// button, or a 1002 result with no ad or an installed package.
		adBInit();//控件初始化
		adBListener();//控件监听 
		delayed(4000);//4s 
		adBLoad();//加载数据
	}
	/**
	 * 加载数据
	 */
	private void adBLoad(){
		new Thread(new Runnable(){
			public void run() {
				//返回广告数据数据加载
				try {
					DataParsing dataParsing=new DataParsing();
					// The ad is requested by the app_id string resource, using a local DataParsing
					// rather than the field.
					adBean=dataParsing.getAdBlinkData(TabbarActivity.this,getResources().getString(R.string.app_id));
					handler.sendMessage(handler.obtainMessage(1002));
				} catch (Exception e) {
					// Any failure clears adBean and still sends 1002, so the handler hides the
					// overlay in that case.
					adBean=null;
					handler.sendMessage(handler.obtainMessage(1002));
				}
			}
  		}).start();
	}
	
	/**
	 * 监听事件
	 */
	private void adBListener(){
		//广告页面监听
		adblink_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Before the ad arrives, or if the fetch failed, adBean is null and taps on the
				 // image do nothing.
				 if(adBean!=null){
					 Intent intent = new Intent(TabbarActivity.this, WebTwoActivity.class);
					 intent.putExtra("flag", SomeFlagCode.WEB_ADB);
					 intent.putExtra("url", adBean.getAdLink());
					 intent.putExtra("titleContent",adBean.getAdName());
					 intent.putExtra("adb",adBean.getAdName());
					 startActivity(intent);
				 }
			}
		});
		closed_iv.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				adb_rl.setVisibility(View.GONE);
			}

		});
	}
	
	/**
	 * 初始化控件
	 */
	private void adBInit(){
		adblink_iv=(ImageView)findViewById(R.id.adblink_iv);
		closed_iv=(ImageView)findViewById(R.id.closed_iv);
		adb_rl=(RelativeLayout)findViewById(R.id.adb_rl);
	}

	private void delayed(final int time) {
		// The overlay is shown at once, before the ad loads, and the thread below hides it after
		// time milliseconds through HANDLE_SLEEP. An interrupted sleep sends HANDLE_ERROR instead,
		// which does not hide it.
		adb_rl.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
         public void run() {
           try {
        	 Thread.sleep(time);
        	 handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_SLEEP));
           } catch (Exception e) {
        	 handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
           }
        }
      }).start();

    }
	
	//侧边菜单 初始化
	private void initSlidingMenu(Bundle savedInstanceState) {
			 //左侧菜单
			  tabbarLeftFragment=new TabbarLeftFragment();
		    // 如果没有左侧菜单布局，则视同手机处理（单屏）
		    if (findViewById(R.id.tabbar_left) == null) {
		    	//单屏 采用侧滑菜单
		    	setBehindContentView(R.layout.layout_tabbar_left);
		    	// With no tabbar_left container in the main layout (single pane), the menu layout
		    	// becomes the behind view and opens by a swipe from the screen margin. The
		    	// fragment transaction below then fills the tabbar_left container from that behind
		    	// layout.
		    	getSlidingMenu().setSlidingEnabled(true);
		    	getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		    } else {
		    	//双屏 没有侧滑菜单
		      View v = new View(this);
		      // A two-pane layout already contains tabbar_left, so an empty view fills the behind
		      // slot and sliding is turned off.
		      setBehindContentView(v);
		      getSlidingMenu().setSlidingEnabled(false);
		      getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		    }
		    // 设置左侧菜单 fragment
		   getSupportFragmentManager().beginTransaction().replace(R.id.tabbar_left,tabbarLeftFragment).commit();
		    // 配置 SlidingMenu
		    SlidingMenu sm=getSlidingMenu();
		    
		    // Stored in AppFlag so that the personal button and the back key can reach the menu.
		    AppFlag.setSlidingMenu(sm);
		    sm.setBehindOffsetRes(AppFlag.getPhoneWidth()/4);
		    sm.setFadeEnabled(false);
		    sm.setBehindScrollScale(.25f);
		    sm.setFadeDegree(.25f);
		    sm.setBackgroundImage(R.color.main_bg_color);
		    // 设置菜单视图的缩放效果
		    sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
		    	@Override
		    	public void transformCanvas(Canvas canvas, float percentOpen) {
		    		// The menu side grows from 0.75 to 1.0 scale as it opens; at percentOpen 0.5
		    		// the scale is 0.875. The pivot sits left of the canvas, at minus half its
		    		// width.
		    		float scale = (float) (percentOpen*0.25 + 0.75);
		    		canvas.scale(scale, scale, -canvas.getWidth()/2, canvas.getHeight() / 2);
		    	}
		    });
		    // 设置内容视图的缩放效果
		    sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
		    	@Override
		    	public void transformCanvas(Canvas canvas, float percentOpen) {
		    		// The content side shrinks from 1.0 to 0.75 as the menu opens, pivoting on its
		    		// left edge at mid-height; at 0.5 open the scale is 0.875.
		    		float scale = (float) (1 - percentOpen*0.25);
		    		canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
		    	}
		    });
		  }
	//加载广告
	 private void loadAd(){
		 // Uses app_oid, which Headinit sets before loadingMiAd starts the chain that calls this
		 // method.
		 adUrl=HttpUrl.newAdPath+app_oid+"&cid="+catFlag;
		 new Thread(new Runnable(){
 			public void run() {
 				try{
 					// When the second source has already supplied ads, the main fetch is skipped
 					// and HANDLE_AD is sent with adBeans untouched.
 					if(!miFlag){
 						adBeans=dataParsing.getNewAd(TabbarActivity.this,adUrl);
 					}
 					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_AD));
 				}catch(Exception e){
 					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
 					e.printStackTrace();
 				}
 			}
   		}).start();
	 }
	 /**
	  * Ad count set only in the HANDLE_AD branch that has a main list. The dot logic in setAd runs
	  * only for 1 to 8, so when ads come from adBeans2 alone the dots are left untouched.
	  */
	 private int dt;
	 /**
	  * Runs on the main thread, which owns the views. All loaders report failures through
	  * HANDLE_ERROR, so a failure in any of them also sets loadFlag and shows the same toast.
	  */
	 Handler handler= new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SomeFlagCode.HANDLE_ERROR://异常提示 正在维护
					loadFlag=true;
					Toast.makeText(getApplicationContext(), "网络无数据，请查看数据链接...", Toast.LENGTH_LONG).show();
					break;
				case SomeFlagCode.HANDLE_SLEEP:
					adb_rl.setVisibility(View.GONE);
					break;
				// Hides the splash overlay when no ad came back or the advertised package is
				// already installed. Otherwise it hands the ad image URL to ImageLoader, together
				// with the kaiji_img drawable.
				case 1002://加载广告数据返回
					if(adBean!=null){
						if (SomeUtil.isInstalledOfApp(TabbarActivity.this, adBean.getPackagename())) {
							adb_rl.setVisibility(View.GONE);
						}else{
							ImageLoader imageLoader=new ImageLoader(TabbarActivity.this);
							imageLoader.DisplayImage(adBean.getAdImage(),TabbarActivity.this,adblink_iv,1000,R.drawable.kaiji_img);
						}
					}else{
						adb_rl.setVisibility(View.GONE);
					}
					break;
				case SomeFlagCode.HANDLE_AD://加载数据返回
					if(adBeans!=null){//加载广告数据到ListView
						// adBeans2 entries are appended after the main list, so the pager shows
						// the main ads first.
						if(adBeans2!=null&&adBeans2.size()!=0){
							adBeans.addAll(adBeans2);
						}
						dt=adBeans.size();
						// More than eight ads would exceed the eight dot views, so the whole dot
						// row is hidden. Otherwise the first dt dots are shown and dots[dt-1-arg]
						// is lit; with five ads and arg 0, that is dots[4].
						if(dt>8){
							ll_dot.setVisibility(View.GONE);
							
						}else{
							for(int i=0;i<dt;i++){
								dots[i].setVisibility(View.VISIBLE);
							}
							dots[dt-1-arg].setBackgroundResource(R.drawable.lunbo_01);
						}
						setAd();
					}else{
						// With no main list, the second source's list, if it has any entries,
						// becomes the pager's list on its own.
						if(adBeans2!=null&&adBeans2.size()!=0){
							adBeans=adBeans2;
							setAd();
						}else{
							// With no ads from either source, the pager is hidden in the list
							// header.
							ll_vPager.setVisibility(View.GONE);
						}
					}
				    break;
				// Sent by ScrollTask from the executor thread; the pager is moved here because
				// views may only be changed on the main thread.
				case SomeFlagCode.HANDLE_SCROLLTASK:
                   vPager.setCurrentItem(currentPage);
				   break;
				case SomeFlagCode.HANDLE_CAT_PRODUCT://更新数据到ListView
					if(productBeans!=null){
						nineContentListViewAdapter=new NineContentListViewAdapter(TabbarActivity.this,productBeans,params);
						lv.setAdapter(nineContentListViewAdapter);
						relativeLayoutPB.setVisibility(View.GONE);
					}
					break;
				case SomeFlagCode.HANDLE_CAT_PRODUCTS://更新数据到ListView
					if(productBeans!=null){
						// A refresh delivers a new list, so it gets a new adapter.
						nineContentListViewAdapter=new NineContentListViewAdapter(TabbarActivity.this,productBeans,params);
						lv.setAdapter(nineContentListViewAdapter);
						relativeLayoutPB.setVisibility(View.GONE);
					}
					break;
				case SomeFlagCode.HANDLE_PRODUCT_huodong:
					if(huodongBean!=null){
						// When no bean is returned, huodongUrl keeps the noHuodong address set in
						// initHv.
						huodongUrl=huodongBean.getHuodong_url();
						// isClick records whether this activity id was already opened. It picks
						// the plain or the new-activity icon and decides whether the click handler
						// still marks the id.
						if(userInfoSPHelper.isHuodongClickFlag(huodongBean.getHuodong_id(), TabbarActivity.this)){
							iv_huodong.setImageResource(R.drawable.huodong_bg_selector);
							isClick=true;
						}else{
							iv_huodong.setImageResource(R.drawable.huodong_new_bg_selector);
							isClick=false;
						}
						
					}
					loadFlag=true;
					break;
				// The second source has answered or failed. miFlag records whether it produced any
				// ads, and loadAd starts either way.
				case SomeFlagCode.HANDLE_MI_AD:
					if(adBeans2!=null&&adBeans2.size()!=0){
						miFlag=true;
					}else{
						miFlag=false;
					}
					loadAd();
					break;
				}
			}
		};
		/**
		 * 初始化广告栏
		 */
		protected void setAd() {
				// One ImageView per ad is made up front and kept in imageViews, which MyAdapter
				// hands out by position, so this list must stay the same length as adBeans.
				ImageLoader imageLoader=new ImageLoader(this);
				imageViews = new ArrayList<ImageView>();
				for(int i=0;i<adBeans.size();i++){	
					ImageView imageView=new ImageView(this);
					imageLoader.DisplayImage(adBeans.get(i).getAdImage(),this,imageView,400,R.drawable.tab_bg);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
				}
				vPager.setAdapter(new MyAdapter());
				vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
					public void onPageScrollStateChanged(int state) {
					}
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					// Turns the previous dot back to lunbo_02 and lights the new one. With dt 4,
					// arg 1 and position 2, it clears dots[2], sets arg to 2 and lights dots[1].
					public void onPageSelected(int position) {
						currentPage=position;
						//只有不超过8张广告时才显示标签点
						if(dt>0&&dt<9){
							dots[dt-1-arg].setBackgroundResource(R.drawable.lunbo_02);
							arg=position;
							dots[dt-1-position].setBackgroundResource(R.drawable.lunbo_01);
						}
					}
				});
			}
		 
		// 返回键退出App
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 是否触发按键为back键
			boolean flag = false;
			// Back closes the side menu if it is open; otherwise it asks for confirmation, and
			// confirming kills the whole process. Returning true in both cases keeps the default
			// back handling from finishing the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				    if(AppFlag.getSlidingMenu().isMenuShowing()){
				    	AppFlag.getSlidingMenu().toggle();
				    }else{
				    	new AlertDialog.Builder(this).setTitle("退出 天天特价？").setMessage("您确定要退出 天天特价？")
						// 设置确定按钮
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// 点击“确认”后的操作
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						})
						// 设置取消按钮
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// 点击“取消”后关闭对话框
										dialog.cancel();
									}
								}).show();// 显示警告提示框
				    }
					// 触发键为back键
				    flag = true; 
			}else {
				// 如果不是back键正常响应
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}
		@Override
	    public void onStart() {
	        super.onStart();
	        // A new executor is made on each start because onStop shuts the old one down, and a
	        // shut-down executor accepts no tasks. The first switch comes after one second, then
	        // one every five seconds.
	        scheduledExecutorService =Executors.newSingleThreadScheduledExecutor();
	        //每隔5秒钟切换一张图片
	        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
	    }
		 /**
	     * 切换图片的线程任务
	     */
	    private class ScrollTask implements Runnable{

	        @Override
	        public void run() {
	            // Locks on vPager, which is assigned in onCreate before onStart can run.
	            synchronized(vPager){
	            	//广告尚未加载时跳过
	            	if(imageViews==null||imageViews.isEmpty()){
	            		// imageViews is null until setAd runs, so the timer does nothing while ads
	            		// are loading or when there are none.
	            		return;
	            	}
	            	// With three images, page 2 becomes (2+1)%3 = 0.
	            	currentPage=(currentPage+1)%imageViews.size();//每刷新到最后一张，再跳跃到第一张
	                handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_SCROLLTASK));   
	            }
	        }
	    }
		 
		 
		 private class MyAdapter extends PagerAdapter{
				/**
				 * The page count comes from adBeans while the pages come from imageViews; setAd
				 * builds both lists to the same size.
				 */
				public int getCount() {
					return adBeans.size();
				}
				/**
				 * instantiateItem returns the page view itself as its key, so identity comparison
				 * is enough.
				 */
				public boolean isViewFromObject(View view, Object object) {
					return view==object;
				}
				/**
				 * Pages are the prebuilt image views, so removing a page only detaches that view,
				 * and instantiateItem re-adds the same object later.
				 */
				public void destroyItem(View container, int position,Object object) {
					((MyViewPager)container).removeView((View)object);
				}
				public Object instantiateItem(View container, int position) {
					((MyViewPager)container).addView(imageViews.get(position));
					return imageViews.get(position);
				}
			}
		
		@Override
		protected void onResume() {
			// Public static flag that is true only between onResume and onPause.
			isForeground = true;
			super.onResume();
			 // Page timing is reported by hand here and in onPause because automatic activity
			 // tracking was switched off in onCreate.
			 MobclickAgent.onPageStart("打开软件页面"); //统计页面
		   	 MobclickAgent.onResume(this);          //统计时长
		   	 JPushInterface.onResume(this);
		}
		@Override
		protected void onPause() {
			isForeground = false;
			super.onPause();
			MobclickAgent.onPageEnd("打开软件页面");
			   MobclickAgent.onPause(this);
			   JPushInterface.onPause(this);
		}
		@Override
	    public void onStop() {
	        super.onStop();
	        // Stops the pager timer while the screen is not visible; onStart builds a new one.
	        scheduledExecutorService.shutdown();
	      }
		@Override
		protected void onDestroy() {
			// Pairs with registerMessageReceiver in onCreate.
			unregisterReceiver(mMessageReceiver);
		    super.onDestroy();
		}
		
		  //极光推送
			public static final String MESSAGE_RECEIVED_ACTION = "com.ixmerex.tiantiantejia.MESSAGE_RECEIVED_ACTION";
		    public static final String KEY_TITLE = "title";
		    public static final String KEY_MESSAGE = "message";
		    public static final String KEY_EXTRAS = "extras";

		    public static boolean isForeground = false;
		    private MessageReceiver mMessageReceiver;
		    
		    public void registerMessageReceiver() {
		        mMessageReceiver = new MessageReceiver();
		        IntentFilter filter = new IntentFilter();
		        // Registered at the highest system priority, for the app's own
		        // MESSAGE_RECEIVED_ACTION only.
		        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		        filter.addAction(MESSAGE_RECEIVED_ACTION);
		        registerReceiver(mMessageReceiver, filter);
		    }

		    public class MessageReceiver extends BroadcastReceiver {

		        @Override
		        public void onReceive(Context context, Intent intent) {
		            // Checks the action again, so that only this one action is stored.
		            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
		                String message = intent.getStringExtra(KEY_MESSAGE);
		                String extras = intent.getStringExtra(KEY_EXTRAS);
		                // Builds text such as "message : hello\n", and adds an "extras : ...\n"
		                // line only when ExampleUtil finds the extras string not empty.
		                StringBuilder showMsg = new StringBuilder();
		                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
		                if (!ExampleUtil.isEmpty(extras)) {
		                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
		                }
		                setCostomMsg(showMsg.toString());
		            }
		        }
		    }

		    private void setCostomMsg(String msg){
		    	// Each message is saved together with the current local time, formatted as
		    	// yyyy-MM-dd HH:mm:ss.
		    	new DataHelper(this).insertMessage(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), msg);
		    }
}
