/*
 * Builds a feed in which each row has a banner picture, a like counter and a horizontal strip of
 * products. img_list, url_list, clicks_list, isclicks_list, ipkey_list and list are all indexed by
 * the row position, and the size of list sets the row count, so every other list needs at least
 * that many entries. Binding gives each row's inner RecyclerView a new FindAdapter over group
 * position. Tapping the like box flips the row's liked flag, changes its count and reports the
 * change through setdata on a background thread. When there is no access token, the tap opens
 * LoginActivity instead.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rp.repai.LoginActivity;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class FindFirstAdapter extends
		RecyclerView.Adapter<FindFirstAdapter.ViewHolder> {

	private ImageLoader imageloader;
	private Activity context;
	/**
	 * These initializers are replaced by the constructor arguments. Like taps then change the
	 * caller's clicks_list and isclicks_list in place.
	 */
	private List<String> img_list = new ArrayList<String>();
	private List<String> url_list = new ArrayList<String>();
	private List<String> clicks_list = new ArrayList<String>();
	private List<String> isclicks_list = new ArrayList<String>();
	private List<String> ipkey_list = new ArrayList<String>();
	private String json;
	private DataParsing dataParsing = new DataParsing();

	private List<List<ProductBean>> list = new ArrayList<List<ProductBean>>();
	/**
	 * Refers only to the FindAdapter of the row bound most recently. Each row's strip keeps its
	 * own adapter through setAdapter.
	 */
	private FindAdapter adapter;

	public FindFirstAdapter(List<String> img_list, List<String> url_list,
			List<String> clicks_list, List<String> isclicks_list,
			List<String> ipkey_list, List<List<ProductBean>> list,
			Activity context) {
		this.context = context;
		this.img_list = img_list;
		this.url_list = url_list;
		this.clicks_list = clicks_list;
		this.isclicks_list = isclicks_list;
		this.ipkey_list = ipkey_list;
		this.list = list;
		imageloader = ImageLoader.getInstance();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.find_first_item, viewGroup, false);
		ViewHolder vh = new ViewHolder(v);
		vh.ivphoto = (ImageView) v.findViewById(R.id.ivphoto);
		vh.llzan = (LinearLayout) v.findViewById(R.id.llzan);
		vh.tvzan = (TextView) v.findViewById(R.id.tvzan);
		vh.recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The layout manager and inner adapter are rebuilt on every bind because a recycled holder
		// may still show another row's strip.
		holder.recycler_view.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.recycler_view.setLayoutManager(linearLayoutManager);

		imageloader.displayImage(img_list.get(position), holder.ivphoto,
				MyApplication.getInstance().options);

		adapter = new FindAdapter(list, position, context);
		holder.recycler_view.setAdapter(adapter);
		holder.tvzan.setText(clicks_list.get(position));
		// An isclicks_list value of "0" means not liked and shows find_zan with white text. Any
		// other value shows find_zan_click with #fbc55d text, the same pair the click handler
		// uses.
		if (isclicks_list.get(position).equalsIgnoreCase("0")) {
			holder.llzan.setBackground(context.getResources().getDrawable(
					R.drawable.find_zan));
			holder.tvzan.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.llzan.setBackground(context.getResources().getDrawable(
					R.drawable.find_zan_click));
			holder.tvzan.setTextColor(Color.parseColor("#fbc55d"));
		}

		holder.llzan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (AppFlag.getAccess_token() != null) {
					// Toggle example: count "12" with flag "0" becomes "13" with flag "1", and a
					// second tap returns it to "12" and "0". Integer.valueOf throws
					// NumberFormatException if the count is not numeric.
					if (isclicks_list.get(position).equalsIgnoreCase("0")) {
						holder.llzan.setBackground(context
								.getResources()
								.getDrawable(R.drawable.find_zan_click));
						holder.tvzan.setTextColor(Color.parseColor("#fbc55d"));
						holder.tvzan.setText(Integer.valueOf(clicks_list
								.get(position)) + 1 + "");
						// Writing back to the shared lists lets a later rebind of this row show
						// the changed count and state.
						clicks_list.set(position, Integer.valueOf(clicks_list
								.get(position)) + 1 + "");

						isclicks_list.set(position, "1");
						// Both branches send the same request. Only the row's ipkey goes into it,
						// and the like direction is not part of the URL.
						setdata(ipkey_list.get(position));
					} else {
						holder.llzan.setBackground(context.getResources()
								.getDrawable(R.drawable.find_zan));
						holder.tvzan.setTextColor(Color.parseColor("#ffffff"));
						holder.tvzan.setText(Integer.valueOf(clicks_list
								.get(position)) - 1 + "");
						clicks_list.set(position, Integer.valueOf(clicks_list
								.get(position)) - 1 + "");
						isclicks_list.set(position, "0");
						setdata(ipkey_list.get(position));
					}
				} else {
					// With no token, the login screen opens with flag 2 and nothing is toggled.
					Intent i = new Intent(context, LoginActivity.class);
					i.putExtra("flag", 2);
					context.startActivity(i);
				}
			}
		});

		holder.ivphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebTwoActivity.class);
				// The banner URL gets the same mainFix and access_token suffix as the product
				// links.
				intent.putExtra("url", url_list.get(position)
						+ HttpUrl.mainFix + "&" + "access_token="
						+ AppFlag.getAccess_token());
				context.startActivity(intent);
				context.getParent().overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
			}
		});

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView ivphoto;
		LinearLayout llzan;
		RecyclerView recycler_view;
		TextView tvzan;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}

	// Reports the like/unlike of an entry to the server in the background
	private void setdata(String key) {
		// The token is read when setdata is called, so the request uses the login state at tap
		// time.
		final String dayUrl = "https://m.shop.example/act/act_find_times/ipkey/"
				+ key + "/access_token/" + AppFlag.getAccess_token();

		// Each tap starts a new plain thread so the click handler returns at once. The response is
		// only logged and stored in json, and a failure is printed and dropped, so the UI change
		// stays as it is.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					json = dataParsing.getjson(context, dayUrl);
					Log.i("xsggsx123", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
