/*
 * Hosts a two-page ViewPager behind two tab titles and keeps the title colours and underline views
 * in step, whether the user taps a title or swipes. onCreate must call initView before
 * setFragments and alllistener, because both use the fields it fills. Each onResume reads the
 * access token. With a token, it shows the badge count from MyApplication and calls catInfo, whose
 * worker thread stores the response in json and posts 1025 to handler. Without one, it resets
 * cat_status to 0.
 */
package com.rp.repai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.repai.adapter.MyViewPagerAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.myfragment.ChangjingSecondFragment;
import com.rp.repai.myfragment.FenleiFragment;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.util.SomeUtil;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReXunNewActivity extends FragmentActivity {
	private String access_token;
	/**
	 * Filled once in setFragments. Index order matches the titles, so position 0 pairs with
	 * title_tv0 and position 1 with title_tv1.
	 */
	private List<Fragment> fragments = null;
	private MyViewPagerAdapter myViewPagerAdapter = null;

	/**
	 * Start page passed to setCurrentItem. Nothing shown changes it, so the pager opens on page 0.
	 */
	private int nFlag = 0;
	private TextView title_tv0 = null;
	private TextView title_tv1 = null;
	private View view1;
	private View view2;
	private ViewPager viewPager;
	private RelativeLayout mCLayout;
	/**
	 * Static fields, so they hold the views of the most recently created instance.
	 */
	public static TextView rightNum;
	public static RelativeLayout rightNumLayout;
	private String json;
	private TextView titleText;
	private DataParsing dataParsing = new DataParsing();
	private int mCNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_xun_new);
		initView();
		setFragments();
		alllistener();
		access_token = AppFlag.getAccess_token();
	}

	/**
	 * 监听 
	 * */
	private void alllistener() {
		title_tv0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setCurrentItem to the other page also fires onPageSelected, which repeats this
				// same styling.
				viewPager.setCurrentItem(0, true);
				title_tv0.setTextColor(Color.parseColor("#bf4042"));
				title_tv1.setTextColor(Color.parseColor("#878787"));
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
			}
		});
		title_tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1, true);
				title_tv0.setTextColor(Color.parseColor("#878787"));
				title_tv1.setTextColor(Color.parseColor("#bf4042"));
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.VISIBLE);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 are styled, so a third fragment would leave the titles
				// unchanged.
				if (position == 0) {

					title_tv0.setTextColor(Color.parseColor("#bf4042"));
					title_tv1.setTextColor(Color.parseColor("#878787"));
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.GONE);

				} else if (position == 1) {
					title_tv0.setTextColor(Color.parseColor("#878787"));
					title_tv1.setTextColor(Color.parseColor("#bf4042"));
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mCLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignores the tap when SomeUtil.isFastClick returns true.
				if (!SomeUtil.isFastClick()) {
					// Uses the token cached at the last onResume rather than reading it again, so
					// a login takes effect here only after a resume.
					if (access_token != null) {
						Intent intent = new Intent(getApplicationContext(),
								PersionCenterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else {
						Intent intent = new Intent(getApplicationContext(),
								LoginActivity.class);
						// LoginActivity receives 4006 under the "flag" extra.
						intent.putExtra("flag", 4006);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		title_tv0 = (TextView) findViewById(R.id.title_tv0);
		title_tv1 = (TextView) findViewById(R.id.title_tv1);
		mCLayout = (RelativeLayout) findViewById(R.id.mCLayout);
		rightNumLayout = (RelativeLayout) findViewById(R.id.rightNumLayout);
		rightNum = (TextView) findViewById(R.id.rightNum);
	}

	/**
	 * 设置FragmentPagerAdapter
	 */
	private void setFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new ChangjingSecondFragment());
		fragments.add(new FenleiFragment());

		setPagerAdapter();
	}

	/**
	 * 设置适配器
	 */
	private void setPagerAdapter() {
		myViewPagerAdapter = new MyViewPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(myViewPagerAdapter);
		viewPager.setCurrentItem(nFlag);
	}
	/**
	 * 获取购物车数据
	 * */
	public void catInfo() {
		final String baseUrl = "https://m.shop.example/bcart/view_cart_data/access_token/";
		final String owUrl = baseUrl
				+ AppFlag.getAccess_token();
		Log.i("titleheheheheheeh", baseUrl);
		// The network call runs off the main thread. The result travels through the json field and
		// a message, so the views and MyApplication are updated only in handleMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = dataParsing.getjson(getApplicationContext(), owUrl);

					// A null response posts nothing, leaving the cart state as it was.
					if (json != null) {
						handler.sendMessage(handler
								.obtainMessage(1025));
					}
				} catch (Exception e) {
					// Any exception posts 1001, which handleMessage sends to default and ignores.
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 1025: cart data loaded, 4008: update badge count, 4009: hide badge
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1025:
				JSONObject js;
				try {
					// Parses the json field written by the worker thread. A JSONException is only
					// printed, so values assigned before the failing key stay set.
					js = new JSONObject(json);

					boolean is_login = js.getBoolean("is_login");
					if (is_login) {
						MyApplication.getInstance().cat_num = js
								.getInt("selected_quantity");
						MyApplication.getInstance().cat_price = js
								.getDouble("total_price");

						// cat_status becomes 2 when the total is at least 29, and 1 otherwise. For
						// example, 30.5 gives 2 and 28.9 gives 1. catstatus() is then called with
						// the new value.
						if (js.getDouble("total_price")>=29) {
							MyApplication.getInstance().cat_status=2;
						}else {
							MyApplication.getInstance().cat_status=1;
							
						}
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl
								.setVisibility(View.VISIBLE);
					} else {
						// The server reports the user as not logged in. Shows its reason text and
						// resets cat_status to 0 before refreshing.
						Toast.makeText(ReXunNewActivity.this,
								js.getString("reason"), Toast.LENGTH_SHORT).show();
						MyApplication.getInstance().cat_status = 0;
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl
								.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 4008:
				// A count of zero hides the badge. Any other count is shown as text, so 3 shows
				// "3".
				mCNumber = MyApplication.getInstance().mCNumber;
				if (mCNumber != 0) {
					rightNumLayout.setVisibility(View.VISIBLE);
					rightNum.setText(mCNumber + "");
				} else {
					rightNumLayout.setVisibility(View.GONE);
				}
				break;
			case 4009:
				rightNumLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};

	};

	public void onResume() {
		super.onResume();
		// Read again on every resume, so coming back from LoginActivity or PersionCenterActivity
		// picks up a change of token.
		access_token = AppFlag.getAccess_token();
		if (access_token != null) {
			if (MyApplication.getInstance().mCNumber != 0) {
				rightNumLayout.setVisibility(View.VISIBLE);
				rightNum.setText(MyApplication.getInstance().mCNumber + "");
			} else {
				rightNumLayout.setVisibility(View.GONE);
			}
			catInfo();
		} else {
			rightNumLayout.setVisibility(View.GONE);
			MyApplication.getInstance().cat_status = 0;
			MyApplication.getInstance().catstatus();
			MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
		}
	}

	protected void onStop() {
		// Hides the shared fl view while this screen is stopped. onResume makes it visible again.
		MyApplication.getInstance().fl.setVisibility(View.GONE);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back switches the tab host to its "main" tab and returns true, so the key is
			// consumed and this activity stays open.
			AppFlag.getTabHost().setCurrentTabByTag("main");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
