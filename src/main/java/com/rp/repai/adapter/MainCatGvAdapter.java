/*
 * Fills the home page's second-level category grid from a list of CatBean, one cell per bean in
 * list order. Each cell shows either the category picture, loaded through ImageLoader, or the
 * category name as text, and a bean whose flag is 1 is drawn as selected.
 */
package com.rp.repai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.vo.CatBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/**
 * 首页二级分类栏：有图片时显示图片（选中用pic_s，否则pic_n），否则显示分类名；flag为1表示选中
 */
public class MainCatGvAdapter extends BaseAdapter {
	private Context context;
	private List<CatBean> list;
	private ImageLoader imageLoader;

	public MainCatGvAdapter(Context context, List<CatBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context.getApplicationContext());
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
			convertView = LayoutInflater.from(context).inflate(R.layout.main_cat_gv_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.ivcat);
		TextView tv = (TextView) convertView.findViewById(R.id.tvcat);
		CatBean bean = list.get(position);
		boolean selected = bean.getFlag() == 1;
		// A recycled cell may come from either branch, so each branch sets the visibility of both
		// the image and the text view.
		if (bean.getPic_n() != null) {
			iv.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			// A selected bean shows pic_s, any other pic_n. Size 0 decodes at full size and stub 0
			// sets no placeholder, so a recycled cell keeps its old picture until the new one
			// arrives.
			imageLoader.DisplayImage(selected ? bean.getPic_s() : bean.getPic_n(), context, iv, 0, 0, "0");
		} else {
			iv.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			tv.setText(bean.getName());
			// The color is set on both outcomes, so a recycled cell never keeps the highlight of
			// the bean it showed before.
			tv.setTextColor(selected ? Color.parseColor("#d32626") : Color.parseColor("#333333"));
		}
		return convertView;
	}
}
