/*
 * ListView adapter for favourites. Each row gets an image sized by the caller's LayoutParams, a
 * title and two prices, and a click opens the product page in WebTwoActivity with the token and
 * app_oid appended.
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

import com.rp.repai.WebTwoActivity;
import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;

import java.util.List;

/**
 * 我的收藏列表：每行一件收藏的商品（方形图片、标题、现价、原价），点击打开商品页
 */
public class CollectContentListViewAdapter extends BaseAdapter {
	private Activity context;
	private List<ProductBean> list;
	private LinearLayout.LayoutParams params;
	/**
	 * Passed in by the caller and appended to every product URL as app_oid.
	 */
	private String app_oid;
	private ImageLoader imageLoader;

	public CollectContentListViewAdapter(Activity context, List<ProductBean> list,
			LinearLayout.LayoutParams params, String app_oid) {
		this.context = context;
		this.list = list;
		this.params = params;
		this.app_oid = app_oid;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks getItem or getView for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A convertView offered by the ListView is reused. Inflating with a null parent means
			// the layout_ attributes on the row's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, null);
		}
		final ProductBean bean = list.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.ivpic);
		// Every image gets the same LayoutParams object, so all rows share one image size set by
		// the caller.
		iv.setLayoutParams(params);
		imageLoader.DisplayImage(bean.getPic_url(), context, iv, 0, 0, "0");
		((TextView) convertView.findViewById(R.id.tvtitle)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tvprice)).setText("¥" + bean.getNow_price());
		((TextView) convertView.findViewById(R.id.tvoldprice)).setText("¥" + bean.getOrigin_price());
		// Replaced on each getView, so a recycled row opens the product it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) {
					Intent intent = new Intent(context, WebTwoActivity.class);
					intent.putExtra("titleContent", bean.getTitle());
					// The token is read when the row is clicked, while app_oid is the value fixed
					// at construction.
					intent.putExtra("url", bean.getItem_urls() + HttpUrl.mainFix + "&access_token="
							+ AppFlag.getAccess_token() + "&app_oid=" + app_oid);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
