/*
 * Shows a list of ExchangeBean items in a RecyclerView, one row per bean with picture, title and
 * coin value, and opens WebTwoActivity when a row is tapped. onCreateViewHolder inflates a row and
 * keeps its child views in the holder, and onBindViewHolder fills them from the bean at the bound
 * position and attaches the click listener. The list is held by reference, so the caller's later
 * changes appear once the adapter is notified.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.repai.WebTwoActivity;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.vo.ExchangeBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

public class DrawLotteryAdapter extends
		RecyclerView.Adapter<DrawLotteryAdapter.ViewHolder> {

	private List<ExchangeBean> list;
	private ImageLoader imageloader;
	private Activity context;

	public DrawLotteryAdapter(List<ExchangeBean> list, Activity context) {
		this.list = list;
		this.context = context;
		// Built from the application context, while the activity itself is still passed on every
		// DisplayImage call.
		imageloader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getItemCount() {
		// The row count is the list's current size, so the list must not be null.
		return list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.draw_lottery_item, viewGroup, false);
		ViewHolder vh = new ViewHolder(v);

		// Child views are looked up once per created row and kept in the holder, so binding a
		// recycled row does not search the layout again.
		vh.rl = (RelativeLayout) v.findViewById(R.id.rl);
		vh.iv1 = (ImageView) v.findViewById(R.id.iv1);
		vh.tvtitile = (TextView) v.findViewById(R.id.tvtitile);
		vh.tvprice = (TextView) v.findViewById(R.id.tvprice);
		return vh;

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		imageloader.DisplayImage(list.get(position).getPic_url(), context,
				viewHolder.iv1, 0, 0, false);
		viewHolder.tvtitile.setText(list.get(position).getTitle());
		viewHolder.tvprice.setText(list.get(position).getRp_coin());

		// Every bind replaces the row's listener. The listener keeps the bound index and reads the
		// list only when tapped, so it opens whatever item is at that index then.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebTwoActivity.class);
				// The URL is the item URL, then HttpUrl.mainFix, then an access_token parameter. A
				// null token is concatenated as the text "null".
				intent.putExtra("url",
						list.get(position).getItem_url() + HttpUrl.mainFix
								+ "&" + "access_token="
								+ AppFlag.getAccess_token());
				context.startActivity(intent);
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView iv1;
		TextView tvprice;
		TextView tvtitile;
		RelativeLayout rl;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}
}
