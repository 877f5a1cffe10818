/*
 * Shows the product list for one shopping category, picked by the int extra "CatFlag" passed in
 * the launching Intent. onCreate finds the views, maps the flag to a title and request URL, then
 * loads data on a worker thread; the Handler takes the result back onto the UI thread, binds the
 * adapter and only then attaches the scroll listener. The scroll listener shows a one-time "no
 * more data" notice at the bottom and hides or shows the back-to-top button by scroll direction.
 * onResume and onPause report the page, under its category title, to analytics and push services.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.tiantiantejia.adapter.NineContentListViewAdapter;
import com.ixmerex.tiantiantejia.dataload.DataParsing;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import java.util.List;

public class Category_ShoppersActivity extends Activity {
	
	/**
	 * Read from the Intent in getIntentData; it picks the title and URL in setCategoryTitle and
	 * the parser method in LoadingData.
	 */
	private int catFlag = 0;//分类标志
	private ListView lv=null;//显示的ListView
	private List<ProductBean> productBeans = null;//ProductBean集合
	private DataParsing dataParsing = new DataParsing();//数据解析对象
	/**
	 * Set only by setCategoryTitle, so it stays null for flags that method does not handle.
	 */
	private String dayUrl = null;//分类的URL
	private NineContentListViewAdapter nineContentListViewAdapter = null;//适配器
	private ImageView back = null;//返回
	private TextView title;//标题
	private ImageView refresh=null;
	private RelativeLayout relativeLayoutPB = null;//加载时的ProgessBar
	private ImageView top = null;//回到顶部按钮
	private int imageWidth = 170;//屏幕宽度的1/2
	private LinearLayout.LayoutParams params = null;//显示图片的尺寸限制
	/**
	 * Not read anywhere in this class.
	 */
	private int first = 0;
	/**
	 * Page name sent to analytics; it keeps this default unless setCategoryTitle matches the flag.
	 */
	private String tit = "分类";
	
	/* 接收后台返回数据的Handler，1001为加载失败，1002为加载成功 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case SomeFlagCode.HANDLE_ERROR:
				if(Category_ShoppersActivity.this!=null){
					relativeLayoutPB.setVisibility(View.GONE);//ProgressBar消失
					Toast.makeText(getApplicationContext(), "抱歉，目前没有加载到数据....", Toast.LENGTH_LONG).show();//提示
				}
				break;
				
			case SomeFlagCode.HANDLE_PRODUCT:
				// productBeans was assigned by the worker thread before it sent this message, so
				// it holds that thread's result here.
				if(productBeans!=null){
					nineContentListViewAdapter = new NineContentListViewAdapter(Category_ShoppersActivity.this, productBeans,params);
					lv.setAdapter(nineContentListViewAdapter);
					relativeLayoutPB.setVisibility(View.GONE);//ProgressBar消失
					// Attached only after data is bound, so the end-of-list check in onScroll
					// works against the loaded rows.
					lv.setOnScrollListener(new ScrollListener());//设置滚动的监听器
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_shoppers);
		// The order matters: init must find the title view before setCategoryTitle writes to it,
		// and setCategoryTitle must set dayUrl before LoadingData starts the request.
		getIntentData();//获取页面传值
		init();//初始化
		setCategoryTitle(catFlag);//设置标题
		LoadingData();//加载中
		allListener();//全部的监听事件
	}

	/**
	 * 获得页面的传值
	 * */
	private void getIntentData() {
		Intent intent = getIntent();
		// The Intent must carry extras; Bundle.getInt returns 0 if "CatFlag" is missing, which
		// selects the first category.
		catFlag = intent.getExtras().getInt("CatFlag");
	}

	/**
	 * @param cat
	 * 设置标题
	 */
	private void setCategoryTitle(int cat){
		// Each flag from 0 to 10 appends itself to today_path. For example, 3 shows "男装" and
		// requests today_path + "3". Flag 12 uses value_path + "0" instead. Any other value leaves
		// the title, tit and dayUrl unchanged.
		switch (cat) {
		case 0:
			title.setText("九块九");
			tit = "九块九";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 1:
			title.setText("数码");
			tit = "数码";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 2:
			title.setText("女装");
			tit = "女装";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 3:
			title.setText("男装");
			tit = "男装";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 4:
			title.setText("家居");
			tit = "家居";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 5:
			title.setText("母婴");
			tit = "母婴";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 6:
			title.setText("鞋包");
			tit = "鞋包";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 7:
			title.setText("配饰");
			tit = "配饰";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 8:
			title.setText("美妆");
			tit = "美妆";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 9:
			title.setText("美食");
			tit = "美食";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 10:
			title.setText("百货");
			tit = "百货";
			dayUrl = HttpUrl.today_path + catFlag;
			break;
			
		case 12:
			title.setText("超值购");
			tit = "超值购";
			dayUrl = HttpUrl.value_path + "0";
			break;

		default:
			break;
		}
	}
	
	/**
	 * 所有的监听事件
	 * */
	private void allListener() {
		
		top.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * 单击回到顶部
			 * */
			@Override
			public void onClick(View v) {
				// Jumps straight to row 0 with no offset, without animating the scroll.
				lv.setSelectionFromTop(0, 0);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * 单击返回
			 * */
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 加载数据，显示ProgressBar */
	private void LoadingData(){
		relativeLayoutPB.setVisibility(View.VISIBLE);//ProgressBar显示
		// The network request and parsing run off the UI thread; results come back only through
		// handler messages.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Flag 0 is parsed with getCategoryProductBean and all other flags with
					// getProductBean, both against the same dayUrl.
					if(catFlag != 0){
						productBeans = dataParsing.getProductBean(dayUrl, Category_ShoppersActivity.this);//数据解析
					}else{
						productBeans = dataParsing.getCategoryProductBean(dayUrl, Category_ShoppersActivity.this);
					}
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_PRODUCT));//加载完成显示
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));//加载失败提示
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/* 初始化组件 */
	private void init(){
		lv = (ListView) findViewById(R.id.lv);//ListView
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);//回到顶部
		// Images are square at half the screen width. For example, a 720-pixel-wide screen gives
		// 360 x 360 layout params for the adapter.
		imageWidth = AppFlag.getPhoneWidth()/2;//屏幕宽度的一半
		params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		back = (ImageView) findViewById(R.id.back);//返回
		title = (TextView) findViewById(R.id.title);//标题
	}

	/**
	 * Row index recorded the last time scrolling stopped. onScroll compares the current first row
	 * with it to tell the scroll direction.
	 */
	int lastNum = 0;//上一次的位置
	/**
	 * Cleared after the first time the bottom is reached, so the "no more data" toast appears only
	 * once per activity instance.
	 */
	private boolean endFlag = true;
	
	/**
	 * 滚动时的监听器
	 * */
	private final class ScrollListener implements AbsListView.OnScrollListener{
		
		/**
		 * @param view
		 * ListView的滚动状态发生变化时调用此函数
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			switch(scrollState){
			/**
			 * SCROLL_STATE_IDLE表示不再滚动时的状态
			 * */
			case SCROLL_STATE_IDLE:
				// Updated only when scrolling stops, so during a scroll the direction is measured
				// from where the last scroll ended.
				lastNum = lv.getFirstVisiblePosition();//当前显示ListView的第一个item的索引
				if(lastNum==0){
					top.setVisibility(View.GONE);//回到顶部按钮消失
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int lastItemid = Category_ShoppersActivity.this.lv.getLastVisiblePosition(); // 获取list中底部的item的id(底部指的是当前用户看到的底部，下同)
			
			if(endFlag) {
				// The last row is on screen when its index plus one equals the count. For example,
				// with 20 rows the bottom is reached when the last visible position is 19.
				if ((lastItemid + 1) == totalItemCount) {
					// 已经滚动到底部
					endFlag = false;
					Toast.makeText(Category_ShoppersActivity.this, "没有更多数据了……", Toast.LENGTH_SHORT).show();
				}
			}
			
			// A first row past lastNum means the list moved down and the button hides. A smaller
			// one means the user is scrolling back up, so it shows.
			if(Category_ShoppersActivity.this.lv.getFirstVisiblePosition()-lastNum > 0){
				top.setVisibility(View.GONE);//下滑时，回到顶部按钮消失
			}else if(Category_ShoppersActivity.this.lv.getFirstVisiblePosition()-lastNum < 0){
				top.setVisibility(View.VISIBLE);//上滑时，回到顶部按钮出现
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);       //统计时长
		// tit has been set by setCategoryTitle in onCreate, so the page is reported under its
		// category name.
		MobclickAgent.onPageStart(tit); //统计页面
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(tit);
		JPushInterface.onPause(this);
	}
}
