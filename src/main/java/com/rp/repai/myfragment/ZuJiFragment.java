/*
 * Shows a product list fetched over the network in a pull-to-refresh list, with a header image
 * taken from the first product and a floating button that jumps back to the top. loadData fetches
 * into productBeans on a worker thread and posts 4007, or 1001 on failure. The handler builds the
 * adapter on the first load of each view and refreshes it on later loads. The mode flag img2list
 * is read from SharePreference when the view is created, chooses the item size the adapter gets,
 * and is flipped and saved by the Ilbtn button. Scroll callbacks track direction, so the top
 * button appears only after scrolling back toward the start.
 */
package com.rp.repai.myfragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.view.PullToRefreshBase;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/**
 * 
 * 足迹 fragment
 * 
 */
public class ZuJiFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView pcListView;
	private DataParsing dataParsing = new DataParsing();

	// 列表适配
	private MainContentListViewAdapter mainContentListViewAdapter;
	/**
	 * Holds the first visible position from the previous onScroll call; comparing against it is
	 * how the scroll direction is found.
	 */
	int lastVisibleItemPosition = 0;// 标记上次滑动位置
	/**
	 * True when the last position change moved toward the start of the list.
	 */
	private boolean isScrollUp = false;
	private List<ProductBean> productBeans;
	private String urlString;
	private String json;
	private LinearLayout pbLayout;
	ImageLoader imageLoader;
	private ImageView top, Ilbtn;
	LinearLayout imageLayout;
	ImageView headImageView;

	int imgIndex;
	private boolean isFirst = true;

	/**
	 * These are square item sizes in pixels, derived from the screen width with integer division;
	 * for 1080 pixels, paramsList is 1080 * 5 / 16 = 337 and paramsImg is 1080 * 15 / 32 = 506.
	 * paramsList goes with img2list true and paramsImg with false.
	 */
	LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(
			AppFlag.getPhoneWidth() * 5 / 16, AppFlag.getPhoneWidth() * 5 / 16);
	LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
			AppFlag.getPhoneWidth() * 15 / 32, AppFlag.getPhoneWidth() * 15 / 32);

	/**
	 * The header is the full screen width wide and 7/32 of it tall; for 1080 pixels, 1080 * 7 / 32
	 * = 236.
	 */
	AbsListView.LayoutParams paramsHeadImg = new AbsListView.LayoutParams(
			AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth() * 7 / 32);
	/** 是否显示图片模式 */
	private boolean img2list;
	/** 商品的分类的id */
	String cid = "";
	SharePreference mSharePreference;
	private View view;

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4007: // 刷新数据

				pbLayout.setVisibility(View.GONE);
				// An empty result only hides the progress bar: no adapter is made, the header
				// image stays unset and the switch button keeps its previous visibility.
				if (productBeans.size() > 0) {
					// The first load of each view creates the adapter and sets the header from
					// the first product. Later loads reuse the adapter with the new list.
					if (isFirst) {
						
						if (img2list) {

							mainContentListViewAdapter = new MainContentListViewAdapter(
									getActivity(), productBeans, paramsList,
									false, img2list);
						} else {
							mainContentListViewAdapter = new MainContentListViewAdapter(
									getActivity(), productBeans, paramsImg,
									false, img2list);

						}
						pcListView.setAdapter(mainContentListViewAdapter);
						isFirst = false;
						// The header image is set only on the first load of each view, from the
						// first product's getCategory_b value, so refreshes leave it unchanged.
						imageLoader.DisplayImage(productBeans.get(0)
								.getCategory_b(), getActivity(), headImageView,
								0, 0, false);
					} else {
						// The existing adapter takes the new list through setFresh, and
						// notifyDataSetChanged asks the list to redraw from it.
						mainContentListViewAdapter.setFresh(productBeans);
						mainContentListViewAdapter.notifyDataSetChanged();

					}

					// The switch button is shown only once there is data. Its icon follows the
					// current mode: img_btn when img2list is true, list_btn when it is false.
					Ilbtn.setVisibility(View.VISIBLE);
					if (img2list) {
						Ilbtn.setBackgroundResource(R.drawable.img_btn);
					} else {
						Ilbtn.setBackgroundResource(R.drawable.list_btn);
					}

				}
				break;
			case 1001: // 加载失败
				pbLayout.setVisibility(View.GONE);
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.zuji_fragment, null);
		// The application context is passed here, not the activity.
		imageLoader = new ImageLoader(getActivity().getApplicationContext());
		pcListView = (PullToRefreshListView) view
				.findViewById(R.id.pcListView);
		pcListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pcListView.setOnRefreshListener(this);

		mSharePreference = new SharePreference(getActivity());
		// The mode is read before the first load, so the adapter built by the handler starts in
		// the saved mode.
		img2list = mSharePreference.getImg2list();

		View headView = this.getActivity().getLayoutInflater()
				.inflate(R.layout.item_imageview, null);
		pcListView.mRefreshableView.addHeaderView(headView);
		imageLayout = (LinearLayout) headView.findViewById(R.id.imageLayout);
		headImageView = (ImageView) headView.findViewById(R.id.imageView1);

		pbLayout = (LinearLayout) view.findViewById(R.id.pbLayout);
		top = (ImageView) view.findViewById(R.id.top);
		Ilbtn = (ImageView) view.findViewById(R.id.Ilbtn);
		// 初始化列表数据

		urlString = HttpUrl.zuji + "&access_token="
				+ AppFlag.getAccess_token() + "&app_oid="
				+ AppInfoHelper.getAppoid(getActivity().getApplicationContext());
		// A new list view has no adapter yet, so the next load builds one.
		isFirst = true;
		// A load starts on every view creation; isFirst was reset just above, so the result goes
		// into a new adapter for this list view.
		loadData();

		pcListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动以及滚动的时候

				switch (scrollState) {
				// 当不滚动的时候

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// At rest, the top button is shown only when the first visible position is
					// above 1 and the last movement was toward the start. At position 0 or 1, its
					// visibility is left as it was.
					if (view.getFirstVisiblePosition() > 1) {

						if (isScrollUp) {

							top.setVisibility(View.VISIBLE);

						} else {
							top.setVisibility(View.INVISIBLE);

						}

					}
					break;

				// 滚动的时候

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					System.out.println("正在滑动...");

					break;
				// 开始滚动的时候

				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

					System.out.println("开始滚动...");

					// A fling hides the button in either direction; it can reappear once scrolling
					// stops.
					top.setVisibility(View.INVISIBLE);

					break;

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Equal positions leave the direction unchanged, so scrolling within one row keeps
				// the last direction.
				if (firstVisibleItem > lastVisibleItemPosition) {

					isScrollUp = false;

				}

				if (firstVisibleItem < lastVisibleItemPosition) {

					isScrollUp = true;

				}

				lastVisibleItemPosition = firstVisibleItem;

			}

		});
		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps to position 0 without animation and hides the button at once.
				pcListView.mRefreshableView.setSelectionFromTop(0, 0);

				top.setVisibility(View.INVISIBLE);

			}

		});

		Ilbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the mode and saves it, so the next view creation starts in that mode. The
				// adapter then gets the matching size: paramsImg when switching to false,
				// paramsList when switching to true.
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
		imageLayout.setLayoutParams(paramsHeadImg);

		return view;
	}


	
	/**
	 * A null result sends no message, so the progress bar stays visible. An exception sends 1001,
	 * on which the handler hides the bar.
	 */
	private void loadData() {
		// The bar is shown on each call, refreshes included, and the handler hides it on either
		// 4007 or 1001.
		pbLayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				try {
					// productBeans is replaced from this worker thread and read by the handler
					// only after 4007 arrives.
					productBeans = dataParsing.getZuJiInfo(urlString, getActivity());
					if (productBeans != null) {
						handler.sendMessage(handler
								.obtainMessage(4007));
					}
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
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
				// loadData returns at once, so the refresh indicator closes before new data
				// arrives; the list changes later through 4007.
				loadData();
				pcListView.onRefreshComplete();
			}
		}.execute(null, null, null);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多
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
				// No data is fetched here; after the two-second wait, only the refresh indicator
				// is closed.
				pcListView.onRefreshComplete();
			}
		}.execute(null, null, null);

	}

	


	
}
