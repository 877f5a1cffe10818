/*
 * Drives a help-centre screen with a row of shortcuts (online chat, hotline, feedback), a
 * horizontal strip of topic titles and a question list for the chosen topic. On creation a worker
 * thread fetches a CustomerServiceInfo. The main-thread handler then builds one title per entry,
 * shows the default question list and highlights the first title. Tapping a title starts another
 * fetch for that title's URL, tagged with a rising request number so only the newest reply is
 * shown. Network calls stay on worker threads, and every view change happens in the handler or in
 * click callbacks.
 */
package com.rp.repai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.rp.repai.adapter.CustomerServiceListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.utils.lib.app.SwipeBackActivity;
import com.rp.repai.vo.CSQA;
import com.rp.repai.vo.CSTitleOrUrl;
import com.rp.repai.vo.CustomerServiceInfo;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private ImageView online_img, phone_img, suggest_img,imageBack;// 在线联系，客服热线，意见反馈，返回ImageView
	private LinearLayout pblayout;// 加载动画父布局

	private LinearLayout horizontalScrollView, selfService,horizontalScrollViewLayout;// 水平滚动条,自助服务(包括在线联系，客服热线，意见反馈)
	private TextView titleText;
	/**
	 * Shared by the startup fetch and every title fetch, so several worker threads may call it at
	 * the same time.
	 */
	private DataParsing dataParsing = new DataParsing();
	private ListView mlistview;
	private List<CSQA> mCsqas;
	// 最后一次点击标题发出的请求序号
	private int listRequest = 0;
	// 水平滚动条中的标题
	private List<TextView> mList = new ArrayList<TextView>();
	/**
	 * Underline views kept index-aligned with mList, because both are filled in the same loop
	 * iteration. setBackLine relies on that pairing.
	 */
	private List<TextView> mlineList = new ArrayList<TextView>();
	/**
	 * Written by the startup thread and read only after message 4010 arrives, which is posted once
	 * the fetch has returned.
	 */
	private CustomerServiceInfo mCustomerServiceInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerservice);
		MyApplication.getInstance().fl.setVisibility(View.GONE);
		init();
		setParams();
		listener();
		loadData();
	}

	private void init() {
		online_img = (ImageView) findViewById(R.id.online_img);
		phone_img = (ImageView) findViewById(R.id.phone_img);
		suggest_img = (ImageView) findViewById(R.id.suggest_img);
		imageBack = (ImageView) findViewById(R.id.titleBack);
		titleText = (TextView) findViewById(R.id.titleText); 
		titleText.setText("客服中心"); 
		horizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView);
		mlistview = (ListView) findViewById(R.id.mlistview);
		selfService = (LinearLayout) findViewById(R.id.selfService);
		horizontalScrollViewLayout = (LinearLayout) findViewById(R.id.horizontalScrollViewLayout);
		pblayout = (LinearLayout) findViewById(R.id.pblayout);
	}

	private void setParams() {
		// Heights scale with the screen width. For a width of 1080 the shortcut row gets 1080*5/20
		// = 270 and the title strip gets 1080*3/25 = 129, because integer division drops the
		// fraction.
		LinearLayout.LayoutParams serviceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppFlag.getPhoneWidth() * 5 / 20);
		selfService.setLayoutParams(serviceParams);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppFlag.getPhoneWidth() * 3 / 25);
		
		horizontalScrollViewLayout.setLayoutParams(scrollParams);
	}

	private void listener() {
		online_img.setOnClickListener(this);
		phone_img.setOnClickListener(this);
		suggest_img.setOnClickListener(this);
		imageBack.setOnClickListener(this);
	}
	
	//启动线程获取客服问题
	private void loadData() {
		// On success the thread posts 4010. Any exception posts 1001, which only hides the loading
		// layout and leaves the title strip empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mCustomerServiceInfos = dataParsing
							.getCS(CustomerServiceActivity.this,"http://service.example/newuser/servercenter/");
					handler.sendMessage(handler.obtainMessage(4010));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed on the main
	 * thread, so handleMessage runs there and may touch views.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 生成水平滚动条中的标题并显示默认问题
			case 4010:
				LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// One params object, with 20-pixel side margins, is shared by every inflated title
				// item.
				scrollParams.setMargins(20, 0, 20, 0);
				for (int i = 0; i < mCustomerServiceInfos.getmCsTitleOrUrls()
						.size(); i++) {
					View view = getLayoutInflater().inflate(
							R.layout.item_customerservicehorizontal, null);
					view.setLayoutParams(scrollParams);
					TextView tv = (TextView) view
							.findViewById(R.id.horizontaltext);
					tv.setTextSize(16f);
					tv.setText(mCustomerServiceInfos.getmCsTitleOrUrls().get(i)
							.getTitle());
					TextView line = (TextView) view
							.findViewById(R.id.horizontalline);
					mList.add(tv);
					mlineList.add(line);
					horizontalScrollView.addView(view);
					// Copied into a final local so each listener keeps its own position for both
					// the URL lookup and the highlight.
					final int index = i;
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Taps that SomeUtil.isFastClick flags are ignored entirely: they
							// start no fetch and move no highlight.
							if (!SomeUtil.isFastClick()) {
								loadListData(mCustomerServiceInfos
										.getmCsTitleOrUrls().get(index)
										.getUrl());
								setBackLine(index);
							}
						}
					});
				}// end for
				// The startup response already carries the default questions, so the first title
				// needs no extra fetch and is highlighted to match.
				pblayout.setVisibility(View.GONE);
				setListView(mCustomerServiceInfos.getmCsqas());
				setBackLine(0);
				break;
			case 4011:
				// 显示所选标题对应的问题（只显示最后一次点击的）
				if (msg.arg1 != listRequest)
					break;
				// The cast matches the list that loadListData sends as the message object. The
				// unchecked warning is suppressed on the handler field.
				mCsqas = (List<CSQA>) msg.obj;
				pblayout.setVisibility(View.GONE);
				setListView(mCsqas);
				break;
			// Posted by a failed startup fetch or by a failed title fetch of any age. A stale
			// failure can therefore hide the loading layout while a newer request is still
			// running.
			case 1001:
				pblayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	private void loadListData(final String url) {
		pblayout.setVisibility(View.VISIBLE);
		// Incremented on the main thread before the worker starts, so each later tap carries a
		// larger number. For example, taps one and two send 1 and 2. If reply 1 arrives after the
		// second tap, it fails the listRequest check in case 4011 and is discarded.
		final int request = ++listRequest;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The list travels with the message, tagged with its request, so a late reply
					// to an earlier tap is dropped.
					handler.sendMessage(handler.obtainMessage(4011, request, 0,
							dataParsing.getCSList(CustomerServiceActivity.this,url)));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressLint("ResourceAsColor")
	private void setBackLine(int index) {
		// Colours the chosen title and its underline with viewpage_select and resets all the
		// others. An index out of range leaves every title unselected, and an empty list changes
		// nothing.
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				if (i == index) {
					mList.get(i).setTextColor(
							getResources().getColor(R.color.viewpage_select));
					mlineList.get(i).setBackgroundColor(
							getResources().getColor(R.color.viewpage_select));
				} else {
					mList.get(i).setTextColor(getResources().getColor(
							R.color.kefuzhongxin));
					mlineList.get(i).setBackgroundColor(
							getResources().getColor(R.color.white));
				}
			}// end for
		}
	}

	// 显示点击标题对应的问题
	private void setListView(List<CSQA> list) {
		// Each call builds a new adapter that replaces the previous one rather than updating it.
		CustomerServiceListViewAdapter mAdapter = new CustomerServiceListViewAdapter(
				list, getApplicationContext());
		mlistview.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.titleBack:
			if (!SomeUtil.isFastClick()) {
				finish();
				// The exit animation is set right after finish so it plays as the screen closes.
				overridePendingTransition(R.anim.push_left_in, R.anim.out);
			}
			break;
		// 在线联系
		case R.id.online_img:
			if (!SomeUtil.isFastClick()) {
				// A non-null access token counts as logged in, and the chat screen built by
				// MQIntentBuilder opens directly. Otherwise the login screen opens with flag 4002
				// in its intent.
				if(AppFlag.getAccess_token()!=null){
                    Intent intent = new MQIntentBuilder(CustomerServiceActivity.this).build();
                    startActivity(intent);
				}else{
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					intent.putExtra("flag", 4002);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}
			break;
		// 客服热线
		case R.id.phone_img:
			if (!SomeUtil.isFastClick()) {
				// Only the 呼叫 button places the call, via ACTION_CALL with a tel: URI of the same
				// number shown in the message. 取消 just cancels the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						CustomerServiceActivity.this);
				dialog.setTitle(
						"欢迎致电" + getResources().getString(R.string.app_name)+ "客服")
						.setMessage("(400)555-0100")
						.setPositiveButton("呼叫",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ "(400)555-0100"));
										startActivity(intent);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create().show();
			}
			break;
		// 意见反馈
		case R.id.suggest_img:
			if (!SomeUtil.isFastClick()) {
				// Feedback opens with the same slide-in transition used for the login screen.
				Intent intent = new Intent(getApplicationContext(),
						FedBackActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
			break;
		default:
			break;
		}
	}
}
