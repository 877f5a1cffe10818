/*
 * Lists ExchangeBean items in a ListView, each row showing a picture, title, coin price and origin
 * price. getView either inflates a row or takes a recycled one together with the holder stored in
 * its tag, fills it from the item at the position and sets a click handler. The handler opens
 * WebTwoActivity with the item's URL, the token and a rebuilt ExchangeBean when a token was given,
 * and opens LoginActivity otherwise. The token is fixed when the adapter is built.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rp.repai.LoginActivity;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.ExchangeBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

public class JiFenListViewAdapter extends BaseAdapter {

	List<ExchangeBean> list = null;
	Activity context = null;
	/**
	 * A single field shared by all getView calls. It points at the holder of the row filled most
	 * recently.
	 */
	ViewHolder viewHolder = null;
	public ImageLoader imageLoader;
	/**
	 * Appended to every picture URL. For example, a pic_url ending in "a.jpg" is requested as
	 * "a.jpg?_300x300.jpg". imageSize is passed along with it.
	 */
	private String imageScale = "?_300x300.jpg";
	private int imageSize = 220;
	private LinearLayout.LayoutParams params = null;
	/**
	 * Captured once in the constructor and never read again from AppFlag, so a login made later
	 * does not reach this adapter.
	 */
	private String access_token = null;

	public JiFenListViewAdapter(Activity context, List<ExchangeBean> list,
			LinearLayout.LayoutParams params, String access_token) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context.getApplicationContext());
		this.params = params;
		this.access_token = access_token;
	}

	@Override
	public int getCount() {
		int size = 0;
		// Returns 0 for a null or empty list and the list size otherwise, so a null list shows no
		// rows instead of throwing.
		size = list != null ? ((list.size() == 0) ? 0 : list.size()) : 0;
		return size;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position as a boxed Integer, not the bean at that position.
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// Only a new row gets the shared params on its image container. A recycled row already has
		// them.
		if (view == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so layout attributes on the item layout's root view are not
			// applied.
			view = li.inflate(R.layout.jifen_content_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) view.findViewById(R.id.ll);
			viewHolder.img_ll = (LinearLayout) view.findViewById(R.id.img_ll);
			viewHolder.img_ll.setLayoutParams(params);
			viewHolder.iv = (ImageView) view.findViewById(R.id.iv);
			viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
			viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) view.findViewById(R.id.tv4);
			viewHolder.tv5 = (TextView) view.findViewById(R.id.tv5);
			view.setTag(viewHolder);
		} else {
			// A recycled row brings the holder made when it was first inflated.
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv1.setText(list.get(position).getTitle());
		viewHolder.tv3.setText(list.get(position).getRp_coin() + "热币");
		viewHolder.tv4.setText(context.getResources().getString(
				R.string.app_name)
				+ "价￥" + list.get(position).getOrigin_price());

		// R.drawable.stub and the string "0" are passed through unchanged to this ImageLoader's
		// DisplayImage.
		imageLoader.DisplayImage(list.get(position).getPic_url() + imageScale,
				context, viewHolder.iv, imageSize, R.drawable.stub, "0");
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap is ignored when SomeUtil.isFastClick returns true.
				if (!SomeUtil.isFastClick()) {
					if (access_token != null) {
						Intent intent = new Intent(context, WebTwoActivity.class);
						intent.putExtra("flag", 2);

						intent.putExtra("rp_type", list.get(position)
								.getRp_type());

						intent.putExtra("titleContent", list.get(position)
								.getTitle());
						// The URL is the item URL, then HttpUrl.mainFix, then the token that was
						// captured at construction.
						intent.putExtra("url", list.get(position).getItem_url()
								+ HttpUrl.mainFix + "&" + "access_token="
								+ access_token);
						// A new ExchangeBean is built from the item's fields, with arguments in
						// the order of that constructor's parameters.
						intent.putExtra(
								"bean",
								new ExchangeBean(list.get(position).getRp_type(),
										list.get(position).getNum_iid(), list
												.get(position).getTitle(),
										list.get(position).getPic_url(), list
												.get(position).getNow_price(),
										list.get(position).getShow_time(),
										list.get(position).getOrigin_price(),
										list.get(position).getDiscount(),
										list.get(position).getStart_discount(),
										list.get(position).getDeal_num(),
										list.get(position).getIs_vip_price(),
										list.get(position).getIs_onsale(),
										list.get(position)
												.getTotal_love_number(),
										list.get(position)
												.getTotal_hate_number(), list
												.get(position).getItem_url(),
										list.get(position).getRp_coin(), list
												.get(position).getRp_quantity(),
										list.get(position).getRp_stime(), list
												.get(position).getRp_etime(),
												list.get(position).getRp_xiangou(),
												list.get(position).getIs_end(),
												list.get(position).getItem_hot(),list.get(position).getRang_num()));
						context.startActivity(intent);
						// Here the transition is applied to the context activity itself, not to
						// its parent as in FindAdapter.
						context.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else {
						// Without a token, LoginActivity opens with flag 2 and the same slide
						// transition.
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("flag", 2);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
		return view;
	}

	static class ViewHolder {
		private LinearLayout ll = null;// item布局
		private LinearLayout img_ll = null;
		private ImageView iv = null;// 商品图片
		private TextView tv1 = null;// 商品描述
		private TextView tv2 = null;
		private TextView tv3 = null;// 积分
		private TextView tv4 = null;// 售价
		private TextView tv5 = null;
	}
}
