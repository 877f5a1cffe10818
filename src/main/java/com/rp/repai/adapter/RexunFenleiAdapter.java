/*
 * Fills the hot-news category grid with each category's picture and name. Tapping a cell opens
 * FenleiItemActivity with the category's url, its title and flag 2.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.repai.FenleiItemActivity;
import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.vo.ZhutiBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/**
 * 热讯类目格子：图片和名称，点击打开该类目的商品列表
 */
public class RexunFenleiAdapter extends BaseAdapter {
	private List<ZhutiBean> list;
	private Activity context;
	private ImageLoader imageLoader;

	public RexunFenleiAdapter(List<ZhutiBean> list, Activity context) {
		this.list = list;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.rexun_fenlei_item, null);
		}
		// Declared final so that the click listener made below captures this position's bean.
		final ZhutiBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tvname)).setText(bean.getTitle());
		// Size 0 and stub 0 mean a full-size decode and no placeholder while the picture loads.
		imageLoader.DisplayImage(bean.getPic(), context,
				(ImageView) convertView.findViewById(R.id.ivpic), 0, 0, "0");
		// The listener is replaced on every call, so a recycled cell opens the category it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FenleiItemActivity.class);
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("title", bean.getTitle());
				// DataParsing.getFenleiItemData requests the url as given when flag is 2, and
				// appends HttpUrl.mainFix for any other flag.
				intent.putExtra("flag", 2);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
