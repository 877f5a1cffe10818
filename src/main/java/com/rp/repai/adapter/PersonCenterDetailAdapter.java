/*
 * Feeds a sticky-header list with the detail entries of one personal-center category. getView
 * fills each row's title and message and picks which images to show from the category type given
 * to the constructor. getHeaderView and getHeaderId group rows under headers that show an entry's
 * time, keyed by the entry's section. Because the type never changes after construction, every row
 * takes the same branch.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.stickylistheaders.StickyListHeadersAdapter;
import com.rp.repai.vo.PersonCenterDetailDataInfo;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

public class PersonCenterDetailAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private Activity mContext;
	private List<PersonCenterDetailDataInfo> mList;
	public ImageLoader imageLoader;
	
	public PersonCenterDetailAdapter(
			List<PersonCenterDetailDataInfo> mList,String type,Activity mContext) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
		imageLoader = new ImageLoader(mContext.getApplicationContext());
	}
	/**
	 * Compared in getView against "0", "1", "2" and "4"; a null type throws at the first equals
	 * call.
	 */
	private String type;

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_personcenterdetail,
					null);
			viewHolder = new ViewHolder();
			viewHolder.titleName = (TextView) convertView
					.findViewById(R.id.titleName);
			viewHolder.detailImg = (ImageView) convertView
					.findViewById(R.id.detailImg);
			viewHolder.titleImg = (ImageView) convertView
					.findViewById(R.id.titleImg);
			viewHolder.detailText = (TextView) convertView
					.findViewById(R.id.detailText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleName.setText(mList.get(position).getTitle());
		viewHolder.detailText.setText(mList.get(position).getMsg());
		// Each test compares references first and then contents. Types "0" and "4" show the title
		// image and hide the detail image, and "2" hides both. Type "1" hides the title image and
		// loads the entry's logo into the detail image. Any other value leaves both images as the
		// layout inflated them.
		if (type != "0" && !type.equals("0")) {
			if (type != "1" && !type.equals("1")) {
				if (type != "2" && !type.equals("2")) {
					if (type != "4" && !type.equals("4")) {

					} else {
						viewHolder.titleImg.setVisibility(View.VISIBLE);
						viewHolder.detailImg.setVisibility(View.GONE);
					}
				} else {
					viewHolder.titleImg.setVisibility(View.GONE);
					viewHolder.detailImg.setVisibility(View.GONE);
				}
			} else {
				viewHolder.titleImg.setVisibility(View.GONE);
				imageLoader.DisplayImage(mList.get(position).getLogo(), mContext,
						viewHolder.detailImg, 0, 0, "0");		
			}
		} else {
			viewHolder.titleImg.setVisibility(View.VISIBLE);
			viewHolder.detailImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			headViewHolder = new HeadViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.item_personcenterdetailhead, null);
			headViewHolder.headTime = (TextView) convertView
					.findViewById(R.id.head);
			convertView.setTag(headViewHolder);
		} else {
			headViewHolder = (HeadViewHolder) convertView.getTag();
		}
		// The header shows the time of the entry at the position it is asked for.
		headViewHolder.headTime.setText(mList.get(position).getTime());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The section number serves as the header id: rows that return the same id are grouped
		// under one header view.
		return mList.get(position).getSection();
	}

	static class ViewHolder {
		private TextView titleName;
		private ImageView detailImg;
		private ImageView titleImg;
		private TextView detailText;
	}

	/**
	 * The holder fields are adapter-wide state, overwritten on every getView and getHeaderView
	 * call; they carry the current row's views only within one call.
	 */
	ViewHolder viewHolder;

	static class HeadViewHolder {
		private TextView headTime;
	}

	HeadViewHolder headViewHolder;
}
