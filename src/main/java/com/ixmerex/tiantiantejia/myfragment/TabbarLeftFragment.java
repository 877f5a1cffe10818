/*
 * Builds the side menu's personal-center panel and wires each entry to its destination.
 * onCreateView inflates the layout, starts the offer-wall SDK, sizes four sections from the screen
 * width, looks up the entries and starts a background check of whether the offer-wall entry should
 * appear; the result returns through handlerDianle, which shows or hides that section on the
 * handler's thread. onActivityCreated, which runs after onCreateView, attaches click listeners
 * that record an analytics event and then open an account web page, the local collection screen,
 * settings, the offer wall or the feedback screen. onResume and onPause mark the page's start and
 * end for analytics.
 */
package com.ixmerex.tiantiantejia.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beyond.Otkpcl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.tiantiantejia.CollectActivity;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.SetActivity;
import com.rp.repai.WebTwoActivity;
import com.ixmerex.tiantiantejia.dataload.DataParsing;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.ConnectInternet;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;

/**
 * 侧滑栏个人中心部分<br/>
 * 在此进行淘宝登录<br/>
 * 进入我的订单、购物车、物流、收藏、最近浏览、积分墙、设置以及联系我们<br/>
 * 
 * 
 */
public class TabbarLeftFragment extends Fragment{
	
	/**
	 * Root of the inflated layout; init reads views from it, so it must be set before init runs.
	 */
	private View view;
	
	/**
	 * tv_0 to tv_5 open, in order, the account login, orders, shopping cart, logistics, saved
	 * products and browsing history.
	 */
	private TextView tv_0=null;
	private TextView tv_1=null;
	private TextView tv_2=null;
	private TextView tv_3=null;
	private TextView tv_4=null;
	private TextView tv_5=null;
	
	private LinearLayout.LayoutParams lp_ll1;
	private LinearLayout.LayoutParams lp_ll2;
	private LinearLayout.LayoutParams lp_ll3;
	
	/*登录按钮*/
	private LinearLayout ll_login=null;
	private LinearLayout.LayoutParams lp_login=null;
	
	/*页面部分*/
	private LinearLayout ll1,ll3;
	
	/*积分部分*/
	private LinearLayout ll_jifen;
	private TextView tv_jifen;
	private LinearLayout.LayoutParams lp_jifen;
	private TextView tv_set;
	private TextView tv_lianxi;
	/**
	 * Written by the worker thread in initDianleBu and read by handlerDianle after the message the
	 * worker sends.
	 */
	private Boolean dianleFlag=false;
	private DataParsing dataParsing=new DataParsing();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_tabbar_left, null);
		//初始化积分墙SDK
		Otkpcl.initGoogleContext(getActivity(), "YOUR_OFFER_WALL_APP_KEY");
		
		ll_login=(LinearLayout) view.findViewById(R.id.ll_login);
		// Widths are three quarters of the screen and heights are fixed 216ths of its width,
		// multiplied before dividing so integer division loses less; on a 1080-pixel-wide screen
		// this gives 810 by 465.
		lp_login=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()*3/4, AppFlag.getPhoneWidth()*93/216);
		ll_login.setLayoutParams(lp_login);
		
		ll1=(LinearLayout) view.findViewById(R.id.ll1);
		// Same scheme: a 1080-pixel-wide screen gives this section a height of 450, ll3 gets 300
		// and the offer-wall row 150.
		lp_ll1=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()*3/4, AppFlag.getPhoneWidth()*90/216);
		ll1.setLayoutParams(lp_ll1);//设置区域大小
		
		ll3=(LinearLayout) view.findViewById(R.id.ll3);
		lp_ll3=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()*3/4, AppFlag.getPhoneWidth()*60/216);
		ll3.setLayoutParams(lp_ll3);
		
		ll_jifen=(LinearLayout) view.findViewById(R.id.ll_jifen);
		lp_jifen=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()*3/4, AppFlag.getPhoneWidth()*30/216);
		ll_jifen.setLayoutParams(lp_jifen);
		
		init();
		// Runs after init so the views exist; the offer-wall row keeps its layout visibility until
		// the handler answers.
		initDianleBu();//获取是否显示积分墙入口的开关
		
		return view;
	}
	
	/**
	 * 主页控件初始化
	 */
	private void init(){
		tv_0=(TextView) view.findViewById(R.id.tv_0);
		tv_1=(TextView) view.findViewById(R.id.tv_1);
		tv_2=(TextView) view.findViewById(R.id.tv_2);
		tv_3=(TextView) view.findViewById(R.id.tv_3);
		tv_4=(TextView) view.findViewById(R.id.tv_4);
		tv_5=(TextView) view.findViewById(R.id.tv_5);
		
		tv_jifen=(TextView) view.findViewById(R.id.tv_jifen);
		tv_set=(TextView) view.findViewById(R.id.tv_set);
		tv_lianxi=(TextView) view.findViewById(R.id.tv_lianxi);
	}
	
	/**
	 * 在一开始需要判断是否显示点乐积分入口
	 */
	private void initDianleBu(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					// Network work runs off the UI thread; any exception, including one from
					// parsing, turns into the error message, so the row is hidden rather than left
					// in its initial state.
					dianleFlag=dataParsing.getJifengqiang(getActivity());
					//1002：获取开关成功
					handlerDianle.sendMessage(handlerDianle.obtainMessage(1002));
				}catch(Exception e){
					//1001：获取开关失败
					handlerDianle.sendMessage(handlerDianle.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
				
			}}).start();
	}
	
	/**
	 * 控制是否显示点乐界面
	 */
	Handler handlerDianle=new Handler(){
		@Override
		public void handleMessage(Message msg){
			
			// Runs on the looper of the thread that built the fragment, since the Handler was
			// created without one, so view changes happen there and not on the worker thread.
			switch(msg.what){
			case 1002:
				if(dianleFlag){
					ll_jifen.setVisibility(View.VISIBLE);
				}else{
					// A false switch hides the row just as a failed fetch does.
					ll_jifen.setVisibility(View.GONE);
				}
				break;
			case SomeFlagCode.HANDLE_ERROR:
				ll_jifen.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		//设置所有点击监听
		allListener();
		
		// Listeners attach before super returns; the views they use were found in onCreateView,
		// which the framework calls earlier.
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 所有的监听
	 */
	private void allListener(){
		/*进行淘宝账号的登入*/
		tv_0.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every entry logs the same event id with its own label, so analytics can split
				// clicks by entry.
				MobclickAgent.onEvent(getActivity(), "click_taobo", "淘宝登录");
				// Web entries check connectivity first and show a toast instead of opening the
				// page when offline.
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					// WebTwoActivity receives the page type flag, the address and the title
					// through these three extras; the other web entries differ only in url and
					// title.
					Intent intent=new Intent(getActivity(),WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("url", HttpUrl.me_tmall_login);
					intent.putExtra("titleContent", "淘宝账号登录");
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		/*我的订单*/
		tv_1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "我的订单");
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					Intent intent=new Intent(getActivity(),WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("url", HttpUrl.me_book_path);
					intent.putExtra("titleContent", "我的淘宝订单");
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		/*购物车*/
		tv_2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "我的购物车");
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					Intent intent=new Intent(getActivity(),WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("url", HttpUrl.me_shopping_cart_path);
					intent.putExtra("titleContent", "我的购物车");
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		/*我的物流*/
		tv_3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "我的物流");
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					Intent intent=new Intent(getActivity(),WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("url", HttpUrl.me_logistics_path);
					intent.putExtra("titleContent", "我的物流状态");
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		/*我的收藏*/
		tv_4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "我的收藏");
				// Saved products are stored locally, so this entry opens without a connectivity
				// check.
				Intent intent=new Intent(getActivity(),CollectActivity.class);
				startActivity(intent);
			}});
		/*浏览记录*/
		tv_5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "最近浏览");
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					Intent intent=new Intent(getActivity(),WebTwoActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
					intent.putExtra("url", HttpUrl.me_history_product_path);
					intent.putExtra("titleContent", "最经浏览商品");
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		
		/*积分*/
		tv_jifen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "积分墙");
				Boolean connect=ConnectInternet.isConnectInternet(getActivity());
				if(connect){
					// Opens the offer wall from the SDK initialized in onCreateView.
					Otkpcl.showOffers(getActivity());
				}else{
					Toast.makeText(getActivity(), "目前网络不稳定，请稍后再试...", Toast.LENGTH_LONG).show();
				}
			}});
		/*设置*/
		tv_set.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "设置");
				
				// Settings open without a connectivity check.
				Intent intent=new Intent(getActivity(),SetActivity.class);
				startActivity(intent);
			}});
		/*联系我们*/
		tv_lianxi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo", "联系我们");
				
				// A new FeedbackAgent is made on each click and opens the feedback screen.
				FeedbackAgent agent = new FeedbackAgent(getActivity());
				agent.startFeedbackActivity();
			}});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause using the same page name, so the analytics library can
		// time each visit.
		MobclickAgent.onPageStart("侧滑页面：个人中心");
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("侧滑页面：个人中心");
	}
	
	
	
	
}
