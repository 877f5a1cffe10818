/*
 * A tab page that shows four fixed entry images and a vertical list of sections. getdata fetches
 * JSON on a background thread with the access token in the query and posts 3005. The handler
 * parses "category_o" into the four images and "category_t" into parallel lists plus one product
 * list per section, then attaches a new FindFirstAdapter. Most entry clicks require an access
 * token and otherwise open LoginActivity. onResume updates the static cart-count badge from
 * MyApplication, and the back key switches the host tab to "main" instead of closing the screen.
 */
package com.rp.repai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.repai.adapter.FindFirstAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.view.FullyLinearLayoutManager;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindActivity extends FragmentActivity{

	private ImageView iv1, iv2, iv3, iv4;

	private RelativeLayout mCLayout;

	/**
	 * Static, so these fields point to the views of whichever instance last ran init.
	 */
	public static RelativeLayout rightNumLayout;
	public static TextView rightNum;// 会员显示购物车商品数量
	private RelativeLayout pb;

	private RecyclerView recyclerview;

	private FindFirstAdapter first_adapter;

	private ImageLoader imageLoader = new ImageLoader(this);

	private DataParsing dataParsing = new DataParsing();
	
	/**
	 * These five lists run in parallel: index i holds the fields of the i-th "category_t" element,
	 * and list at index i holds that element's products. All are cleared before each parse.
	 */
	private List<String> img_list = new ArrayList<String>();
	private List<String> url_list = new ArrayList<String>();
	private List<String> clicks_list = new ArrayList<String>();
	private List<String> isclicks_list = new ArrayList<String>();
	private List<String> ipkey_list = new ArrayList<String>();
	private List<List<ProductBean>> list = new ArrayList<List<ProductBean>>();
	private ProductBean productBean = null;

	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		// init must run before click so the views exist. getdata runs last and fills the views
		// asynchronously.
		init();
		click();
		getdata();
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);

		mCLayout = (RelativeLayout) findViewById(R.id.mCLayout);
		rightNumLayout = (RelativeLayout) findViewById(R.id.rightNumLayout);
		rightNum = (TextView) findViewById(R.id.rightNum);

		pb = (RelativeLayout) findViewById(R.id.pb);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerview.setHasFixedSize(true);
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerview.setLayoutManager(linearLayoutManager);
	
	}


	private void click() {

		mCLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SomeUtil.isFastClick())
					return;
				if (AppFlag.getAccess_token() != null) {
					Intent intent = new Intent(getApplicationContext(), PersionCenterActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else {
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					// LoginActivity receives 4006 from this entry and 2 from the image entries.
					intent.putExtra("flag", 4006);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}

			}
		});

		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 商城逛逛
				if (AppFlag.getAccess_token() != null) {
					Intent intent = new Intent(FindActivity.this, ShopActivity.class);
					startActivity(intent);
					// The transition is set on the parent activity that hosts this screen; the
					// login branch sets no transition.
					getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else {
					Intent i = new Intent(FindActivity.this, LoginActivity.class);
					i.putExtra("flag", 2);
					startActivity(i);
				}

			}
		});

		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppFlag.getAccess_token() != null) {
					Intent intent = new Intent(FindActivity.this, PlayGameActivity.class);
					startActivity(intent);
					getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else {
					Intent i = new Intent(FindActivity.this, LoginActivity.class);
					i.putExtra("flag", 2);
					startActivity(i);
				}
			}
		});

		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This entry opens its web page without any token check.
				Intent intent = new Intent(FindActivity.this, WebTwoActivity.class);
				intent.putExtra("url", "http://m.shop.example/act/act_bzy");
				startActivity(intent);
				getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});

		iv4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppFlag.getAccess_token() != null) {
				Intent intent = new Intent(FindActivity.this, WebTwoActivity.class);
				// The URL is built from HttpUrl.mainFix followed by the current access token.
				intent.putExtra("url", "https://m.shop.example/vplus/vplus"+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
				startActivity(intent);
				getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else {
					Intent i = new Intent(FindActivity.this, LoginActivity.class);
					i.putExtra("flag", 2);
					startActivity(i);
				}
			}
		});
		
	}
	
	private void getdata(){
		pb.setVisibility(View.VISIBLE);
		// With no token, string concatenation appends the text "null" to the query.
		final String dayUrl = "https://deals.shop.example/jkjby/view/rp_b2c_list_find.php?access_token=" + AppFlag.getAccess_token();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					json = dataParsing.getjson(FindActivity.this, dayUrl);
					handler.sendMessage(handler.obtainMessage(3005));
				} catch (Exception e) {
					// 确保不闪退
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3005:

				// Clearing first keeps a repeated fetch from appending a second copy of every
				// section.
				img_list.clear();
				url_list.clear();
				clicks_list.clear();
				isclicks_list.clear();
				ipkey_list.clear();
				list.clear();
				
				pb.setVisibility(View.GONE);
				
				try {
						JSONObject js = new JSONObject(json);
						JSONArray array = js.getJSONArray("category_o");
						
						// At least four elements are required; a shorter array throws
						// JSONException, which skips the rest of the parse and leaves the old
						// adapter in place.
						JSONObject js1 = array.getJSONObject(0);
						JSONObject js2 = array.getJSONObject(1);
						JSONObject js3 = array.getJSONObject(2);
						JSONObject js4 = array.getJSONObject(3);
						
						imageLoader.DisplayImage(js1.getString("pic_414"), FindActivity.this, iv1, 0, 0, "0");
						imageLoader.DisplayImage(js2.getString("pic_414"), FindActivity.this, iv2, 0, 0, "0");
						imageLoader.DisplayImage(js3.getString("pic_414"), FindActivity.this, iv3, 0, 0, "0");
						imageLoader.DisplayImage(js4.getString("pic_414"), FindActivity.this, iv4, 0, 0, "0");
						
						
						JSONArray array1 = js.getJSONArray("category_t");
						// For each section, the five fields are appended before its product list
						// is parsed, so every list grows by one entry per section.
						for(int i=0; i<array1.length();i++){
							JSONObject obj = array1.getJSONObject(i);
							img_list.add(obj.getString("iphoneimg"));
							url_list.add(obj.getString("url"));
							clicks_list.add(obj.getString("clicks"));
							isclicks_list.add(obj.getString("isclicks"));
							ipkey_list.add(obj.getString("ipkey"));
							
							List<ProductBean> dataList = new ArrayList<ProductBean>();
							JSONArray dataArray = obj.getJSONArray("list");
							// A product that lacks any of the keys read below throws
							// JSONException, which stops the parse with the lists only partly
							// filled and no new adapter attached.
							for(int s=0; s < dataArray.length();s++){
							JSONObject jsonOb = dataArray.getJSONObject(s);
							// The first two constructor arguments are empty strings; every other
							// argument comes straight from a JSON string field.
							productBean = new ProductBean("", "", jsonOb.getString("title"), jsonOb
									.getString("pic_url"), jsonOb.getString("now_price"), jsonOb
									.getString("show_time"), jsonOb.getString("origin_price"),
									jsonOb.getString("tagimage"), jsonOb.getString("start_discount"),jsonOb.getString("rp_sold"),
									jsonOb.getString("is_vip_price"), jsonOb.getString("is_onsale"), jsonOb
											.getString("total_love_number"), jsonOb
											.getString("item_url"),jsonOb.getString("item_urls"));
							dataList.add(productBean);
							}
							list.add(dataList);
						}
						
						// The adapter receives these list objects themselves, and a new adapter
						// replaces the old one on each successful parse.
						first_adapter = new FindFirstAdapter(img_list , url_list , clicks_list , isclicks_list , ipkey_list , list , FindActivity.this);
						recyclerview.setAdapter(first_adapter);
						
				} catch (JSONException e) {
					// pbLayout was already hidden before the try, so this line only repeats that.
					pb.setVisibility(View.GONE);
					e.printStackTrace();
				}
				break;
			case 1001:
				pb.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and returns to the "main" tab, so this activity is not finished
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppFlag.getTabHost().setCurrentTabByTag("main");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// When logged in, the badge shows mCNumber only when it is non-zero; e.g. 3 shows "3" and
		// 0 hides the badge.
		if (AppFlag.getAccess_token() != null) {
			if (MyApplication.getInstance().mCNumber != 0) {
				rightNumLayout.setVisibility(View.VISIBLE);
				rightNum.setText(MyApplication.getInstance().mCNumber + "");
			} else {
				rightNumLayout.setVisibility(View.GONE);
			}
		} else {
			rightNumLayout.setVisibility(View.GONE);
			MyApplication.getInstance().cat_status=0;
			MyApplication.getInstance().catstatus();
			MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
		}
		// super.onResume runs after the badge and cart state have been updated.
		super.onResume();
	}
}
