/*
 * Shows one inner list of ProductBean items, chosen by index num from a list of lists. In this
 * code it is used as the horizontal strip inside a FindFirstAdapter row. Each item shows its
 * title, its price with a yen sign and its picture, loaded by the shared universal image loader
 * with the options held by MyApplication. Tapping the picture opens WebTwoActivity unless
 * SomeUtil.isFastClick returns true. The intent carries the item URL with the access token, fixed
 * flag extras and a ProductBean rebuilt from the item's fields.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.application.MyApplication;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends
		RecyclerView.Adapter<FindAdapter.ViewHolder> {

	/**
	 * The empty initial list is replaced by the constructor argument, and num must be a valid
	 * index into it.
	 */
	private List<List<ProductBean>> list = new ArrayList<List<ProductBean>>();
	private ImageLoader imageloader;
	private Activity context;
	private int num;

	public FindAdapter(List<List<ProductBean>> list, int num, Activity context) {
		this.list = list;
		this.num = num;
		this.context = context;
		imageloader = ImageLoader.getInstance();

	}

	@Override
	public int getItemCount() {
		// Counts only inner list num. For example, with three groups and num 1 this returns the
		// size of the second group.
		return list.get(num).size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.find_item, viewGroup, false);
		ViewHolder vh = new ViewHolder(v);

		vh.iv1 = (ImageView) v.findViewById(R.id.iv1);
		vh.tvcontent = (TextView) v.findViewById(R.id.tvcontent);
		vh.tvprice = (TextView) v.findViewById(R.id.tvprice);
		return vh;

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		viewHolder.tvcontent.setText(list.get(num).get(position).getTitle());
		// The price string is shown after a yen sign without any number formatting.
		viewHolder.tvprice.setText("¥"
				+ list.get(num).get(position).getNow_price());
		imageloader.displayImage(list.get(num).get(position).getPic_url(),
				viewHolder.iv1, MyApplication.getInstance().options);
		// The listener keeps num and the bound position and reads the item only at tap time.
		viewHolder.iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Nothing starts when isFastClick returns true, so a quick repeated tap does not
				// open a second activity.
				if (!SomeUtil.isFastClick()) {
					Intent intent = new Intent(context, WebTwoActivity.class);
					// These flag values are the same for every item this adapter shows.
					intent.putExtra("flag", 1);
					intent.putExtra("goods", 1);
					intent.putExtra("chatflag", 1);
					intent.putExtra("rp_type",
							list.get(num).get(position).getRp_type());
					
					intent.putExtra("titleContent", list.get(num)
							.get(position).getTitle());
					// Uses getItem_urls, not getItem_url. Both values are also copied into the
					// bean below.
					intent.putExtra("url", list.get(num).get(position)
							.getItem_urls() + HttpUrl.mainFix + "&" + "access_token=" + AppFlag.getAccess_token());
					// The bean is a new object rebuilt field by field from the bound item, not the
					// item itself. The argument order has to follow the ProductBean constructor.
					intent.putExtra(
							"bean",
							new ProductBean(list.get(num)
									.get(position).getRp_type(), list.get(num)
									.get(position).getNum_iid(), list.get(num)
									.get(position).getTitle(), list.get(num)
									.get(position).getPic_url(), list.get(num)
									.get(position).getNow_price(), list.get(num)
									.get(position).getShow_time(), list.get(num)
									.get(position).getOrigin_price(), list.get(
									num).get(position).getDiscount(), list.get(
									num).get(position).getStart_discount(),
									list.get(num).get(position).getDeal_num(),
									list.get(num).get(position).getIs_vip_price(), list
											.get(num).get(position)
											.getIs_onsale(),list
											.get(num).get(position).getTotal_love_number(), list
											.get(num).get(position)
											.getItem_url(),list
											.get(num).get(position)
											.getItem_urls()));
					intent.putExtra("shareImg", list.get(num).get(position)
							.getPic_url());
					intent.putExtra("actStats", "商品");
					context.startActivity(intent);
					// The transition goes through getParent(), so the context must be an activity
					// embedded in a parent. For a top-level activity getParent() returns null.
					context.getParent().overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				}
			}
		});
	}

	/**
	 * Holds the row's picture, title and price views, which onCreateViewHolder sets once.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView iv1;
		TextView tvcontent;
		TextView tvprice;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}
}
