/*
 * Loads one scene payload from HttpUrl.changjing_path on a worker thread and fills a cached layout
 * with it. loadingData shows the progress layout and starts the thread, getData stores the parsed
 * ChangjingBean, and the handler copies its two lists and calls setData. setData draws header
 * images, one image per list1 entry and one hashtag label per list2 entry, then allListener binds
 * clicks that open FenleiItemActivity with the item's URL, name and flag 2. changjingBean is
 * written by getData, and list1 and list2 only by the handler.
 */
package com.rp.repai.myfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.repai.FenleiItemActivity;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.ConnectInternet;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.view.WordWrapView;
import com.rp.repai.vo.CatBean;
import com.rp.repai.vo.ChangjingBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

/*
* 场景二级页
* **/
public class ChangjingSecondFragment extends Fragment {

	/**
	 * Inflated once and kept for the fragment's whole life, so widgets and loaded content survive
	 * when the fragment's view is rebuilt.
	 */
	private View view = null;
	private ImageView iv0_0 = null;
	private ImageView iv0_1 = null;
	private ImageView iv1_0 = null;
	private ImageView iv1_1 = null;
	/**
	 * Holds img0 to img3 in order; slot i shows and opens the i-th item of list1.
	 */
	private List<ImageView> imgList = null;
	private TextView tv_biaoqian;
	private WordWrapView wordWrapView;
	private Thread thread = null;
	private DataParsing dataParsing = new DataParsing();
	private ChangjingBean changjingBean = null;

	private List<CatBean> list1 = null;

	private List<CatBean> list2 = null;

	private ImageLoader imageLoader = null;

	/**
	 * Progress layout, shown when a load starts and hidden on every handler message, success or
	 * failure.
	 */
	private View pblayout = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the looper of the thread that built the fragment. Code 1001 only hides the
		// progress layout; code 1002 with a null bean does the same and leaves the previous
		// content in place.
		@Override
		public void handleMessage(Message msg) {
			pblayout.setVisibility(View.GONE);
			switch (msg.what) {
			case 1002:
				if (changjingBean != null) {
					list1 = changjingBean.getList1();
					list2 = changjingBean.getList2();
					System.out.println("list1.size()==>" + list1.size());
					System.out.println("list2.size()==>" + list2.size());
					setData();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载视图
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_changjing, null);
			initView();
		}
		// A View can have only one parent, so the cached view is detached from the container it
		// was last added to; re-adding it while attached would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * Must run after inflation; looks up the widgets once for the cached view and makes the
	 * ImageLoader, which needs the hosting activity.
	 */
	private void initView() {
		pblayout = view.findViewById(R.id.pblayout);
		iv0_0 = (ImageView) view.findViewById(R.id.iv0_0);
		iv0_1 = (ImageView) view.findViewById(R.id.iv0_1);
		iv1_0 = (ImageView) view.findViewById(R.id.iv1_0);
		iv1_1 = (ImageView) view.findViewById(R.id.iv1_1);
		imgList = new ArrayList<ImageView>();
		imgList.add((ImageView) view.findViewById(R.id.img0));
		imgList.add((ImageView) view.findViewById(R.id.img1));
		imgList.add((ImageView) view.findViewById(R.id.img2));
		imgList.add((ImageView) view.findViewById(R.id.img3));
		wordWrapView = (WordWrapView) view.findViewById(R.id.wordWrapView);
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts a fresh load on every call, even when the cached view already shows data; 1002 is
		// the success code and 1001 the failure code.
		loadingData(1002, 1001);
	}

	/**
	 * Binds clicks by index: list1 entry i to imgList slot i, and list2 entry j to the j-th child
	 * of wordWrapView. The second loop relies on setData having just added exactly one label per
	 * list2 entry, in order, so it must run after those views exist.
	 */
	private void allListener() {
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				final int position = i;
				imgList.get(position).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								FenleiItemActivity.class);
						intent.putExtra("url", list1.get(position)
								.getUrlString());
						intent.putExtra("title", list1.get(position).getName());
						intent.putExtra("flag", 2);
						getActivity().startActivity(intent);
					}
				});

			}
		}

		if (list2 != null && list2.size() != 0) {
			for (int j = 0; j < list2.size(); j++) {
				final int position = j;
				wordWrapView.getChildAt(position).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										FenleiItemActivity.class);
								intent.putExtra("url", list2.get(position)
										.getUrlString());
								intent.putExtra("title",
										list2.get(position).getName());
								intent.putExtra("flag", 2);
								getActivity().startActivity(intent);
							}
						});

			}
		}

	}

	/**
	 * Runs getData off the UI thread and reports by message: flagCodeTrue after getData returns,
	 * flagCodeError if it throws. For example loadingData(1002, 1001) fetches the scene data and
	 * posts 1002 once parsing succeeds.
	 */
	private void loadingData(final int flagCodeTrue, final int flagCodeError) {
		ConnectInternet.testNetwork(getActivity());
		pblayout.setVisibility(View.VISIBLE);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getData(flagCodeTrue);
					handler.sendMessage(handler.obtainMessage(flagCodeTrue));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(flagCodeError));
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}

	/**
	 * 获取数据
	 * 
	 * @param flagCodeTrue
	 * 
	 * @throws Exception
	 */
	private void getData(int flagCodeTrue) throws Exception {
		// Only 1002 fetches anything; any other code returns without work, and loadingData still
		// posts it as success.
		switch (flagCodeTrue) {
		case 1002:
			String url = HttpUrl.changjing_path;
			changjingBean = dataParsing.getChangjingData(getActivity(), url);
			break;
		}
	}

	/**
	 * Called on the main thread from the handler. The tag views of an earlier load are removed
	 * before the new ones are added.
	 */
	protected void setData() {
		// list1 content is drawn only when the list has entries; otherwise the header images and
		// slots keep what they showed before.
		if (list1 != null && list1.size() != 0) {
			imageLoader.DisplayImage(changjingBean.getSceneobject_title1(),
					getActivity(), iv0_0, 0);
			imageLoader.DisplayImage(changjingBean.getSceneobject_title2(),
					getActivity(), iv0_1, 0);

			for (int i = 0; i < list1.size(); i++) {
				imageLoader.DisplayImage(list1.get(i).getFlagString(),
						getActivity(), imgList.get(i), 0);
			}
		}

		wordWrapView.removeAllViews();
		if (list2 != null && list2.size() != 0) {
			Log.i("heheheheh", "1");
			imageLoader.DisplayImage(changjingBean.getScenelabel_title1(),
					getActivity(), iv1_0, 0);
			imageLoader.DisplayImage(changjingBean.getScenelabel_title2(),
					getActivity(), iv1_1, 0);
			for (int j = 0; j < list2.size(); j++) {
				View tagView = LayoutInflater.from(getActivity()).inflate(
						R.layout.changjing_biaoqian, null);
				tv_biaoqian = (TextView) tagView.findViewById(R.id.tv_biaoqian);
				tv_biaoqian.setBackground(getResources().getDrawable(
						R.drawable.tixian_bg));
				tv_biaoqian.setText("#  " + list2.get(j).getName());
				wordWrapView.addView(tagView);
			}
		}
		allListener();
	}
}
