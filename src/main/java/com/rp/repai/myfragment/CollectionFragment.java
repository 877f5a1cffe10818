/*
 * Shows the user's favourites in a pull-to-refresh list. loadData builds the request URL from
 * HttpUrl.collect_path and the token read in onCreateView, fetches on a worker thread, and the
 * handler turns the result into a new adapter or, on failure, hides the progress overlay. A pull
 * down waits two seconds in an AsyncTask and then calls loadData again. A back-to-top image
 * appears once scrolling stops far enough down the list.
 */
package com.rp.repai.myfragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rp.repai.adapter.CollectContentListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.view.PullToRefreshBase;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/*
* 我的收藏fragment
* 
* **/
public class CollectionFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view;
	private PullToRefreshListView lv = null;
	private int arg = 0;

	private DataParsing dataParsing = new DataParsing();
	private int dt;
	/**
	 * Written on the worker thread before the 1002 message is sent, then read by the handler.
	 */
	private List<ProductBean> productBean;
	private String dayUrl = null;
	private String access_token;
	private CollectContentListViewAdapter collectContentListViewAdapter = null;
	private RelativeLayout relativeLayoutPB = null;
	private ImageView top = null;
	private String adUrl = null;

	private LinearLayout.LayoutParams params = null;
	private TelephonyManager tm;
	private String app_oid;
	// 暂无收藏相关的条目
	private ImageView no_shoucang;

	/**
	 * Builds a new view and starts a load on each call. The token is read only here, so a
	 * pull-to-refresh reuses it; init must run before loadData, which shows the overlay that init
	 * looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.collect_fragment, null);

		MyApplication.getInstance().fl.setVisibility(View.GONE);
		access_token = AppFlag.getAccess_token();
		init();
		loadData();
		listener();
		return view;
	}

	private void init() {
		lv = (PullToRefreshListView) view.findViewById(R.id.mylv);
		lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		lv.setOnRefreshListener(this);
		relativeLayoutPB = (RelativeLayout) view
				.findViewById(R.id.relativeLayoutPB);
		top = (ImageView) view.findViewById(R.id.top);
		no_shoucang = (ImageView) view.findViewById(R.id.no_shoucang);

		// Square size of three sixteenths of the phone width, handed to the adapter; for a width
		// of 1080 that is 3240 / 16 = 202 with integer division.
		params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 3
				/ 16, AppFlag.getPhoneWidth() * 3 / 16);

		app_oid = AppInfoHelper.getAppoid(getActivity().getApplicationContext());
	}

	private void loadData() {

		dayUrl = HttpUrl.collect_path + "&access_token=" + access_token;

		// The overlay stays up until the handler receives either code.
		relativeLayoutPB.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					productBean = dataParsing.getCollectBean(dayUrl,
							getActivity());
					// 1002 means success and 1001 failure. On failure the handler hides the
					// progress overlay, and shows the empty image if no list was shown yet.
					handler.sendMessage(handler.obtainMessage(1002));
				} catch (Exception e) {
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
			case 1002:
				// A fresh adapter is made on every success, so a refresh replaces the list rather
				// than adding to it.
				collectContentListViewAdapter = new CollectContentListViewAdapter(
						getActivity(), productBean, params, app_oid);
				lv.setAdapter(collectContentListViewAdapter);
				relativeLayoutPB.setVisibility(View.GONE);
				// The empty image is shown only for a null result, not for an empty list, and a
				// later load that returns favourites hides it again.
				if (productBean == null) {
					no_shoucang.setVisibility(View.VISIBLE);
				} else {
					no_shoucang.setVisibility(View.GONE);
				}
				break;
			case 1001:
				relativeLayoutPB.setVisibility(View.GONE);
				if (collectContentListViewAdapter == null) {
					no_shoucang.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}

		};
	};

	private void listener() {
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mRefreshableView is the wrapped ListView; this jumps to row 0 with no offset.
				lv.mRefreshableView.setSelectionFromTop(0, 0);
			}

		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A fling hides the back-to-top image and a touch scroll leaves it as it is; when
				// scrolling stops it is shown only if the first visible row is at position 6 or
				// later.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					System.out.println("开始滚动...");
					top.setVisibility(View.GONE);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					System.out.println("正在滑动...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getFirstVisiblePosition() > 5) {
						top.setVisibility(View.VISIBLE);
					} else {
						top.setVisibility(View.GONE);
					}
					System.out.println("停止...");
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The background step only sleeps 2000 ms; onPostExecute then runs on the UI thread.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 在后台执行的过程--耗时的操作
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// 更新界面，上面的耗时操作执行完毕后，这里执行
				loadData();
				// loadData returns at once after starting its thread, so the pull header closes
				// while the fetch is still running and the progress overlay shows its state.
				lv.onRefreshComplete();
			}
		}.execute(null, null, null);
	}

	/**
	 * Left empty; init sets the list to pull-down mode.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
