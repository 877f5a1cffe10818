/*
 * Binds each ChangjingInfoBean in the list to an objects_info_item row and wires two taps per row.
 * getView fills the photo, title, prices and tag, then sets a cart-icon listener and a tag
 * listener. The cart-icon listener hides the application's fl view and opens a CatPopupWindow for
 * the item's num_iid, anchored on the activity window. The tag listener pulls an id out of the tag
 * URL and starts ObjectsInfoActivity with it. The window field is read from the activity once, in
 * the constructor, for that popup anchor.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.repai.ObjectsInfoActivity;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.myview.CatPopupWindow;
import com.rp.repai.vo.ChangjingInfoBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;

public class ObjectsInfoAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<ChangjingInfoBean> cj = new ArrayList<ChangjingInfoBean>();
	private CatPopupWindow catpop;
	public Window window;
	public ImageLoader imageLoader;

	public ObjectsInfoAdapter(Activity context, ArrayList<ChangjingInfoBean> cj) {
		this.context = context;
		this.cj = cj;
		imageLoader = new ImageLoader(context.getApplicationContext());
		window = context.getWindow();
	}

	@Override
	public int getCount() {
		return cj.size();
	}

	@Override
	public Object getItem(int position) {
		return cj.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is kept only when a row is inflated; a
		// recycled row replaces it with the holder stored in its tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.objects_info_item, null);
			viewHolder.ivphoto = (ImageView) convertView
					.findViewById(R.id.ivphoto);
			viewHolder.tvtitle = (TextView) convertView
					.findViewById(R.id.tvtitle);
			viewHolder.tvtag = (TextView) convertView.findViewById(R.id.tvtag);
			viewHolder.NewPrice = (TextView) convertView
					.findViewById(R.id.NewPrice);
			viewHolder.OldPrice = (TextView) convertView
					.findViewById(R.id.OldPrice);
			viewHolder.ivshopcat = (ImageView) convertView
					.findViewById(R.id.ivshopcat);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		imageLoader.DisplayImage(cj.get(position).getPic_url(), context,
				viewHolder.ivphoto, 0, 0, "0");
		viewHolder.tvtitle.setText(cj.get(position).getTitle());
		// Only the current price gets the "¥" prefix; the original price is shown exactly as it
		// comes.
		viewHolder.NewPrice.setText("¥" + cj.get(position).getNow_price());
		viewHolder.OldPrice.setText(cj.get(position).getOrigin_price());
		viewHolder.tvtag.setText(cj.get(position).getTag_bt0());
		// Both listeners are set again on every bind, so a recycled row always acts on the
		// position it now shows, not the one it was first built for.
		viewHolder.ivshopcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().fl.setVisibility(View.GONE);
				catpop = new CatPopupWindow(context.getApplicationContext(), cj
						.get(position).getNum_iid());
				// 显示窗口
				catpop.showPopupWindow(window.getDecorView());
			}
		});
		viewHolder.tvtag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The id is the text between "jid=" and "&snew": for "a?jid=123&snew=1" the start
				// is the index of "jid=" plus its 4 characters and the end is the index of
				// "&snew", giving "123". If "&snew" is absent the end index is -1 and substring
				// throws.
				String id = cj.get(position).getTag_bt0url()
						.substring(
								cj.get(position).getTag_bt0url()
										.indexOf("jid=")+4,
										cj.get(position).getTag_bt0url()
										.indexOf("&snew"));
				Intent i = new Intent(context,ObjectsInfoActivity.class);
				i.putExtra("id", id);
				context.startActivity(i);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvtitle;
		TextView tvtag;
		TextView NewPrice;
		TextView OldPrice;
		ImageView ivphoto;
		ImageView ivshopcat;
	}

	ViewHolder viewHolder;
}
