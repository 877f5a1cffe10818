/*
 * Shows the products saved in the local database, or a placeholder image when the query returns
 * null. The list is read again in every onResume, so changes made while the user was on another
 * screen appear on return.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.tiantiantejia.adapter.NineContentListViewAdapter;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import java.util.List;

/**
 * The back button finishes the screen, and analytics and push tracking are paired in onResume and
 * onPause.
 */
public class CollectActivity extends Activity {
	private ImageView back=null;//返回
	private ImageView no_collect_iv = null;//无商品收藏时显示的背景图片
	private ListView lv=null;//显示的ListView
	
	private List<ProductBean> productBeans = null;//ProductBean集合
	private NineContentListViewAdapter nineContentListViewAdapter = null;
	private LinearLayout.LayoutParams params = null;
	private DataHelper dataHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		
		init();//初始化
		allListener();//所有的监听事件
	}
	
	/**
	 * 再次加载数据
	 */
	protected void againLoadingData(){
		// Builds a new DataHelper on each reload and reads all saved products.
		dataHelper = new DataHelper(this);
		productBeans = dataHelper.selectAll();
		// Only a null result shows the placeholder. A non-null list, empty or not, is bound to the
		// adapter.
		if(productBeans==null){//判断读取的数据库数据是否为空
			no_collect_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else{
			lv.setVisibility(View.VISIBLE);
			no_collect_iv.setVisibility(View.GONE);
			nineContentListViewAdapter = new NineContentListViewAdapter(this,productBeans,params);
			lv.setAdapter(nineContentListViewAdapter);
		}
	}
	
	/* 所用的监听事件 */
	private void allListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void init() {
		back = (ImageView) findViewById(R.id.back);//返回
		lv = (ListView) findViewById(R.id.lv);//ListView
		no_collect_iv = (ImageView) findViewById(R.id.no_collect_iv);
		// Square image size of half the screen width, the same sizing the category list uses.
		params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()/2, AppFlag.getPhoneWidth()/2);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the list each time the screen comes
		// back into view.
		againLoadingData();//再次加载数据
		
		MobclickAgent.onResume(this);       //统计时长
		MobclickAgent.onPageStart("收藏页面"); //统计页面
		JPushInterface.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("收藏页面");
		JPushInterface.onPause(this);
	}
}
