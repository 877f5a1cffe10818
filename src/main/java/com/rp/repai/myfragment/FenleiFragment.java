/*
 * Fetches a two-part data set on a background thread and shows it in a pull-to-refresh list whose
 * header holds a one-page ViewPager and two images. loadData stores the result in mlist and posts
 * message 4012. The handler runs on the looper of the thread that created it; it splits mlist into
 * categoryList and vo, fills the ViewPager through initvp and the images through setImageView, and
 * sets a new list adapter over vo. initView has to run before the handler does, because it creates
 * the list and header views the handler fills. A pull-down waits two seconds and then reloads.
 */
package com.rp.repai.myfragment;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rp.repai.adapter.MyViewPagerAdapter;
import com.rp.repai.adapter.ReXunListviewAdapter;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.view.PullToRefreshBase;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.ZhutiBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class FenleiFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view = null;
	/** 横屏切换的viewpager */
	private ViewPager mViewPager;
	private PullToRefreshListView mPullToRefreshListView;
	private DataParsing dataParsing = new DataParsing();

	private ReXunListviewAdapter mAdapter;
	private LinearLayout viewPageLayout;
	private ImageView viewPageTop, viewPageBottom;
	private ImageLoader loader = new ImageLoader(getActivity());
	/** 类目图数据 */
	private List<List<ZhutiBean>> mlist = new ArrayList<List<ZhutiBean>>();
	private List<ZhutiBean> vo = new ArrayList<ZhutiBean>();
	private List<ZhutiBean> categoryList = new ArrayList<ZhutiBean>();
	private String topUrl = null;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only a list of exactly two parts replaces the categories and products. With any
			// other size, vo keeps its previous contents (empty on the first load) and the list
			// still gets a fresh adapter over it.
			case 4012: // 刷新数据
				if (mlist != null) {
					if (mlist.size() == 2) {
						categoryList = mlist.get(0);
						vo = mlist.get(1);
						// Element 0 is the header image; the child fragment shows the rest.
						topUrl = categoryList.get(0).getPic()
								+ "414_remenfenlei.png";
						initvp();
						setImageView();
					}
					// A new adapter is built on every load, including each pull-down refresh,
					// instead of updating the old one.
					mAdapter = new ReXunListviewAdapter(vo,
							getActivity());
					mPullToRefreshListView.setAdapter(mAdapter);
				}

				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so initView runs once and the list, header and
		// loaded data survive the fragment's view being recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_fenlei, null);
			initView();
		}
		// A kept view may still be attached to an earlier container, and Android refuses to add a
		// view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts after onCreateView has built the views that the handler writes to.
		loadData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("myaction");
		
	}

	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mPullToRefreshListView);
		// Only the pull-down gesture is enabled, and it triggers onPullDownToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullToRefreshListView.setOnRefreshListener(this);
		// 设置头部顶部的广告以及分类
		initHead();
	}

	private void initHead() {
		View headView = this.getActivity().getLayoutInflater()
				.inflate(R.layout.rexun_head, null);
		// The head layout is added as a list header, so it scrolls away with the rows.
		mPullToRefreshListView.mRefreshableView.addHeaderView(headView);
		mPullToRefreshListView.mRefreshableView.setHeaderDividersEnabled(false);
		/**
		 * 顶部初始化
		 */
		mViewPager = (ViewPager) headView.findViewById(R.id.mViewPager);
		viewPageLayout = (LinearLayout) headView
				.findViewById(R.id.viewPageLayout);
		viewPageTop = (ImageView) headView.findViewById(R.id.viewPageTop);
		viewPageBottom = (ImageView) headView.findViewById(R.id.viewPageBottom);
		setParams();
	}

	private void setParams() {
		LinearLayout.LayoutParams selfServiceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppFlag.getPhoneWidth() * 81 / 100);
		viewPageLayout.setLayoutParams(selfServiceParams);
	}

	/** 初始化viewpage */
	private void initvp() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// The single page gets the whole category list, and that fragment drops element 0 itself.
		// The child fragment manager is used because the page fragment lives inside this one.
		fragments.add(new RexunFenLeiFragment(categoryList, getActivity()));
		MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(
				getChildFragmentManager(), fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		mViewPager.setCurrentItem(0);
	}

	private void loadData() {
		final String urlString = HttpUrl.REXUN;
		new Thread(new Runnable() {
			public void run() {
				try {
					// mlist is written from this worker thread and read only after the handler
					// receives 4012. A failure posts 1001 instead, which has no case in the
					// handler, so the screen keeps its current content.
					mlist = dataParsing.getReXun(urlString,getActivity());
					handler.sendMessage(handler
							.obtainMessage(4012));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 在mViewPager下面加了两个imageview,一个加载的是类目图中的pic,一个是加载的vo(商品)中的前面一个pic
	public void setImageView() {
		// topUrl has to be set before this runs; the handler sets it just before calling here.
		loader.DisplayImage(topUrl, getActivity(), viewPageTop, 0, 0, "0");
		// The bottom image comes from the first product, so it is left out when there is none.
		if (!vo.isEmpty()) {
			String url = vo.get(0).getPic() + "414_xiaobianjingxuan.png";
			loader.DisplayImage(url, getActivity(), viewPageBottom, 0, 0, "0");
		}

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
				// loadData starts a new fetch and returns at once, so the refresh indicator closes
				// before new data arrives; the list updates later through message 4012.
				loadData();
				mPullToRefreshListView.onRefreshComplete();
			}
		}.execute(null, null, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
