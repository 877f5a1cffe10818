/*
 * Shows a product list for one category, fetched from a URL and flag passed in the launching
 * Intent, inside a pull-to-refresh list with a header view. loadData fetches on a background
 * thread and posts message 4007 to the handler; on the first non-empty result the handler builds
 * the adapter, and on later ones it hands the new list to the existing adapter. A scroll listener
 * tracks scroll direction to show or hide a back-to-top button. A toggle button switches between
 * two item sizes and saves the choice. On each resume, a cart query runs when an access token
 * exists, and message 1025 writes the result into application-wide cart fields.
 */
package com.rp.repai;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.dataload.DataParsing;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.utils.lib.app.SwipeBackActivity;
import com.rp.repai.view.PullToRefreshBase;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenleiItemActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Shared by both background threads, the product load in loadData and the cart query in
	 * catInfo.
	 */
	private DataParsing dataParsing = new DataParsing();

	/**
	 * Written by the loader thread and read by the handler on the main thread once message 4007
	 * arrives; each load replaces the whole list.
	 */
	private List<ProductBean> productBeans;

	private MainContentListViewAdapter mainContentListViewAdapter;

	/**
	 * True selects paramsList and the img_btn icon, false selects paramsImg and the list_btn icon;
	 * read from SharePreference in onCreate and written back on every toggle.
	 */
	private boolean img2list;

	/**
	 * First visible position from the previous onScroll call, compared against the new one to tell
	 * the scroll direction.
	 */
	int lastVisibleItemPosition = 0;

	private ImageView Ilbtn;

	private LinearLayout pbLayout;
	private ImageView top;

	private PullToRefreshListView pcListView;

	/**
	 * Set by onScroll and read when scrolling goes idle, to decide whether the back-to-top button
	 * appears.
	 */
	private boolean isScrollUp = false;

	/**
	 * Stays true until the first non-empty load creates the adapter; later loads reuse that
	 * adapter through setFresh.
	 */
	private boolean isFirst = true;

	private String urlString;

	/**
	 * Square item size of 5/16 of the screen width, used when img2list is true; e.g. width 1080
	 * gives 5400/16 = 337 after integer division.
	 */
	LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 5 / 16,
			AppFlag.getPhoneWidth() * 5 / 16);
	/**
	 * Square item size of 15/32 of the screen width, used when img2list is false; e.g. width 1080
	 * gives 16200/32 = 506.
	 */
	LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 15 / 32,
			AppFlag.getPhoneWidth() * 15 / 32);

	SharePreference mSharePreference;

	private TextView title = null;

	private String titlestr;

	private ImageView titleLeftImage = null;

	int imgIndex;

	/**
	 * Passed unchanged to getFenleiItemData; it is 0 when the Intent carries no "flag" extra.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenlei_item);

		pcListView = (PullToRefreshListView) findViewById(R.id.pcListView);
		pcListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pcListView.setOnRefreshListener(this);

		mSharePreference = new SharePreference(this);
		// Read before the first load, so the handler builds the adapter with the saved layout
		// choice.
		img2list = mSharePreference.getImg2list();

		// ListView头
		View headView = getLayoutInflater().inflate(R.layout.item_imageview, null);

		// The header is added here, before the handler calls setAdapter, because older ListView
		// versions reject a header added after an adapter is set.
		pcListView.mRefreshableView.addHeaderView(headView);

		pbLayout = (LinearLayout) findViewById(R.id.pbLayout);
		top = (ImageView) findViewById(R.id.top);
		Ilbtn = (ImageView) findViewById(R.id.Ilbtn);
		titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		title = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		titlestr = intent.getStringExtra("title");
		urlString = intent.getStringExtra("url");
		flag = intent.getIntExtra("flag", 0);
		title.setText(titlestr);
		// Called only after urlString and flag are read, since the loader thread uses both fields.
		loadData();

		titleLeftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		pcListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Near the top (first visible position 0 or 1) the button is left as it was;
					// further down it shows only if the last movement was upward.
					if (view.getFirstVisiblePosition() > 1) {
						if (isScrollUp) {
							top.setVisibility(View.VISIBLE);
						} else {
							top.setVisibility(View.INVISIBLE);
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					System.out.println("正在滑动...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					System.out.println("开始滚动...");
					// A fling always hides the button; it can reappear only when scrolling next
					// goes idle.
					top.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Direction comes from comparing the first visible position with its previous
				// value. An equal position leaves isScrollUp unchanged.
				if (firstVisibleItem > lastVisibleItemPosition) {
					// scroll down
					isScrollUp = false;
				}

				if (firstVisibleItem < lastVisibleItemPosition) {
					// scroll up
					isScrollUp = true;
				}
				lastVisibleItemPosition = firstVisibleItem;
			}

		});

		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Jumps straight to position 0 with no offset and no animation.
				pcListView.mRefreshableView.setSelectionFromTop(0, 0);
				top.setVisibility(View.INVISIBLE);
			}

		});

		Ilbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the mode, saves it, and passes the matching item size to the adapter; the
				// icon set here is the one the handler also uses for that mode.
				if (img2list) {
					img2list = false;
					mSharePreference.setImg2list(img2list);
					mainContentListViewAdapter.setFlag(img2list, paramsImg);
					Ilbtn.setBackgroundResource(R.drawable.list_btn);
				} else {
					img2list = true;
					mSharePreference.setImg2list(img2list);
					mainContentListViewAdapter.setFlag(img2list, paramsList);
					Ilbtn.setBackgroundResource(R.drawable.img_btn);
				}

				mainContentListViewAdapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Created during field initialisation on the main thread, so its messages run on the UI
	 * thread. pbLayout is hidden for every message, whatever its code.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pbLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case 4007:
				// An empty result leaves the adapter, the list and the toggle button as they were.
				if (productBeans.size() > 0) {
					if (isFirst) {
						// 第一页
						if (img2list) {
							mainContentListViewAdapter = new MainContentListViewAdapter(FenleiItemActivity.this,
									productBeans, paramsList, false, img2list, 1);
						} else {
							mainContentListViewAdapter = new MainContentListViewAdapter(FenleiItemActivity.this,
									productBeans, paramsImg, false, img2list, 1);
						}

						pcListView.setAdapter(mainContentListViewAdapter);

						isFirst = false;
					} else {
						// 第一页之后
						mainContentListViewAdapter.setFresh(productBeans);
						mainContentListViewAdapter.notifyDataSetChanged();
					}

					Ilbtn.setVisibility(View.VISIBLE);
					if (img2list) {
						Ilbtn.setBackgroundResource(R.drawable.img_btn);

					} else {
						Ilbtn.setBackgroundResource(R.drawable.list_btn);
					}
				}
				break;

			case 1025:
				try {
					// The json field was set by the catInfo thread before it sent 1025.
					JSONObject js = new JSONObject(json);
					if (js.getBoolean("is_login")) {
						MyApplication.getInstance().cat_num = js.getInt("selected_quantity");
						MyApplication.getInstance().cat_price = js.getDouble("total_price");
						// E.g. total_price 35.5 sets cat_status 2 and 20.0 sets 1; a response that
						// is not logged in sets 0 below.
						if (js.getDouble("total_price") >= 29.0) {
							MyApplication.getInstance().cat_status = 2;
						} else {
							MyApplication.getInstance().cat_status = 1;
						}
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(FenleiItemActivity.this, js.getString("reason"), Toast.LENGTH_SHORT).show();
						MyApplication.getInstance().cat_status = 0;
						MyApplication.getInstance().catstatus();
						MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cart JSON written by the catInfo thread and read in handler case 1025.
	 */
	private String json;

	/**
	 * 加载数据
	 */
	private void loadData() {
		// A null result posts no message, so pbLayout keeps its current visibility.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					productBeans = dataParsing.getFenleiItemData(urlString, FenleiItemActivity.this, flag);

					if (productBeans != null) {
						handler.sendMessage(handler.obtainMessage(4007));

					}

				} catch (Exception e) {
					// Any exception posts 1001, and this handler only hides pbLayout for that
					// code.
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Waits 2 s off the main thread, then restarts loadData and closes the indicator. loadData
		// returns at once, so the indicator closes before the new data arrives.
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
				pcListView.onRefreshComplete();
			}

		}.execute(null, null, null);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only waits 2 s and then closes the indicator; no data is fetched here.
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
				pcListView.onRefreshComplete();
			}

		}.execute(null, null, null);

	}

	public void catInfo() {

		// The access token forms the last path segment of the cart URL.
		final String owUrl = "https://m.shop.example/bcart/view_cart_data/access_token/" + AppFlag.getAccess_token();
		// the access token is left out of the log
		Log.i("titleheheheheheeh", owUrl.substring(0, owUrl.lastIndexOf('/') + 1));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Uses the application context because this runs on a worker thread that may
					// outlive the activity.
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
	protected void onResume() {
		super.onResume();
		// Without a token, the cart state is reset to 0 and the shared cart view is shown, without
		// any network call.
		if (AppFlag.getAccess_token() != null) {
			catInfo();
		} else {
			MyApplication.getInstance().cat_status = 0;
			MyApplication.getInstance().catstatus();
			MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
