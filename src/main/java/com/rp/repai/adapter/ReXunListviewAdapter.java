/*
 * Lists the products of the hot-news category page, each row showing picture, title and current
 * price. Tapping a row opens the product link in WebTwoActivity, with the common parameters and
 * access token appended.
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

import com.rp.repai.WebTwoActivity;
import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.ZhutiBean;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;

import java.util.List;

/**
 * 热讯分类页下方的商品列表：图片、标题、现价，点击打开商品页
 */
public class ReXunListviewAdapter extends BaseAdapter {
	private List<ZhutiBean> list;
	private Activity context;
	private ImageLoader imageLoader;

	public ReXunListviewAdapter(List<ZhutiBean> list, Activity context) {
		this.list = list;
		this.context = context;
		// The adapter keeps its own loader, so that loader's memory cache serves rows scrolled
		// back into view.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.rexun_list_item, null);
		}
		final ZhutiBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tvtitle)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tvprice)).setText("¥" + bean.getNow_price());
		imageLoader.DisplayImage(bean.getPic(), context,
				(ImageView) convertView.findViewById(R.id.ivpic), 0, 0, "0");
		// A new listener is set on every call, so a recycled row opens the link of the bean it now
		// shows rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page opens only when SomeUtil.isFastClick() returns false.
				if (!SomeUtil.isFastClick()) {
					Intent intent = new Intent(context, WebTwoActivity.class);
					// The link is bean url + HttpUrl.mainFix + "&access_token=" + token. The token
					// is read at tap time, so a login made after the list was built is picked up.
					intent.putExtra("url", bean.getUrl() + HttpUrl.mainFix
							+ "&access_token=" + AppFlag.getAccess_token());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
