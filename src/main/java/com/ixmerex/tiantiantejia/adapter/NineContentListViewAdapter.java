package com.ixmerex.tiantiantejia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.ixmerex.tiantiantejia.vo.ProductBean;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.dataload.ImageLoader;

import java.util.List;

/**
 * 九块九商品列表: 一行两件商品, 一个ProductBean为一行(第二件字段以2结尾, is2为false时右边为空)
 */
public class NineContentListViewAdapter extends BaseAdapter {
	private Activity context;
	private List<ProductBean> list;
	private LinearLayout.LayoutParams params;//图片尺寸
	private ImageLoader imageLoader;
	private DataHelper dataHelper;

	public NineContentListViewAdapter(Activity context, List<ProductBean> list, LinearLayout.LayoutParams params) {
		this.context = context;
		this.list = list;
		this.params = params;
		imageLoader = new ImageLoader(context);
		dataHelper = new DataHelper(context);
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.nine_content_list_item, parent, false);
			holder = new ViewHolder();
			holder.left = new Cell(convertView, R.id.ll, R.id.img_ll, R.id.iv, R.id.tv_title, R.id.tv_now_price,
					R.id.tv_origin_price, R.id.tv_discount, R.id.iv_collect);
			holder.right = new Cell(convertView, R.id.ll2, R.id.img_ll2, R.id.iv2, R.id.tv_title2, R.id.tv_now_price2,
					R.id.tv_origin_price2, R.id.tv_discount2, R.id.iv_collect2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductBean bean = list.get(position);
		// 左边商品
		bind(holder.left, bean.getNum_iid(), bean.getTitle(), bean.getPic_url(), bean.getNow_price(),
				bean.getOrigin_price(), bean.getDiscount());
		// 右边商品, 没有时占位不显示
		if (bean.isIs2()) {
			holder.right.ll.setVisibility(View.VISIBLE);
			bind(holder.right, bean.getNum_iid2(), bean.getTitle2(), bean.getPic_url2(), bean.getNow_price2(),
					bean.getOrigin_price2(), bean.getDiscount2());
		} else {
			holder.right.ll.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void bind(final Cell cell, final String num_iid, final String title, final String pic_url,
			final String now_price, final String origin_price, final String discount) {
		cell.img_ll.setLayoutParams(params);
		imageLoader.DisplayImage(pic_url, context, cell.iv, params.width, R.drawable.stub);
		cell.title.setText(title);
		cell.nowPrice.setText("￥" + now_price);
		cell.originPrice.setText("￥" + origin_price);
		cell.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		cell.discount.setText(discount);
		cell.collect.setSelected(dataHelper.select(num_iid) != null);

		// 进入商品详情
		cell.ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebTwoActivity.class);
				intent.putExtra("flag", SomeFlagCode.WEB_PRODUCT);
				intent.putExtra("url", HttpUrl.pItem + num_iid);
				intent.putExtra("titleContent", title);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});

		// 收藏或取消收藏
		cell.collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dataHelper.select(num_iid) != null) {
					dataHelper.delete(num_iid);
					cell.collect.setSelected(false);
					Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					dataHelper.insert(num_iid, title, pic_url, now_price, origin_price, discount);
					cell.collect.setSelected(true);
					Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	static class ViewHolder {
		Cell left, right;
	}

	/** 一件商品的格子 */
	static class Cell {
		LinearLayout ll, img_ll;
		ImageView iv, collect;
		TextView title, nowPrice, originPrice, discount;

		Cell(View row, int llId, int imgLlId, int ivId, int titleId, int nowId, int originId, int discountId, int collectId) {
			ll = (LinearLayout) row.findViewById(llId);
			img_ll = (LinearLayout) row.findViewById(imgLlId);
			iv = (ImageView) row.findViewById(ivId);
			title = (TextView) row.findViewById(titleId);
			nowPrice = (TextView) row.findViewById(nowId);
			originPrice = (TextView) row.findViewById(originId);
			discount = (TextView) row.findViewById(discountId);
			collect = (ImageView) row.findViewById(collectId);
		}
	}
}
