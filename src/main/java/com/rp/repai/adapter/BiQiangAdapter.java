/*
 * RecyclerView adapter that binds each ProductBean's picture, title and price into a biqiang_item
 * row and opens the product in WebTwoActivity on click. The list is held by reference, so after
 * changing it the caller has to notify the adapter.
 */
package com.rp.repai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 首页限时必抢横向列表，点击打开商品页
 */
public class BiQiangAdapter extends RecyclerView.Adapter<BiQiangAdapter.ViewHolder> {
	private List<ProductBean> list;
	private Context context;
	private ImageLoader imageLoader;

	public BiQiangAdapter(List<ProductBean> list, Context context) {
		this.list = list;
		this.context = context;
		// The loader gets the application context, while the context field keeps the one passed
		// in, which is used for inflating rows and starting activities.
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.biqiang_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ProductBean bean = list.get(position);
		imageLoader.DisplayImage(bean.getPic_url(), context, holder.iv, 0, 0, "0");
		holder.tvTitle.setText(bean.getTitle());
		// The price string from the bean is shown unchanged, with only the fullwidth "￥" in front.
		holder.tvPrice.setText("￥" + bean.getNow_price());
		// The listener is set again on every bind, so a recycled row opens the product it shows
		// now, not the one it showed before.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) {
					Intent intent = new Intent(context, WebTwoActivity.class);
					intent.putExtra("titleContent", bean.getTitle());
					// The URL is the bean's item URL followed by mainFix and the token, and the
					// token is read when the row is clicked.
					intent.putExtra("url", bean.getItem_urls() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Each view is looked up once per holder, so binding makes no findViewById calls.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv;
		TextView tvTitle, tvPrice;

		ViewHolder(View v) {
			super(v);
			iv = (ImageView) v.findViewById(R.id.ivbq);
			tvTitle = (TextView) v.findViewById(R.id.tvbqtitle);
			tvPrice = (TextView) v.findViewById(R.id.tvbqprice);
		}
	}
}
